package i.a.a.b;

/**
 * Told when the side menu has shown all of its items.
 */
public interface b_2 {

    void a();
}
