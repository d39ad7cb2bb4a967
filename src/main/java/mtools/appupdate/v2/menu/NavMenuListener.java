package mtools.appupdate.v2.menu;

/**
 * Told when the side menu has shown all of its items.
 */
public interface NavMenuListener {

    void onMenuShown();
}
