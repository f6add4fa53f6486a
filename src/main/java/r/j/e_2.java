package r.j;

/**
 * Plain base of data holders (SharingData).
 */
public class e_2 {
}
