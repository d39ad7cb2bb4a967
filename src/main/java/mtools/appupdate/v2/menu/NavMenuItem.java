package mtools.appupdate.v2.menu;

/**
 * One side menu item; getImageRes() gives the drawable resource of its image.
 */
public interface NavMenuItem {

    int getImageRes();
}
