package i.a.a.b;

/**
 * One side menu item; a() gives the drawable resource of its image.
 */
public interface a_2 {

    int a();
}
