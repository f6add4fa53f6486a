/*
 * Contract for checking and requesting runtime permissions. The platform's permission result
 * callback is passed in, and listeners are told for each permission whether it was granted or
 * denied.
 */
package skeleton.main;

public interface Permissions {

    public void add(Listener listener);

    public void remove(Listener listener);

    public boolean isGranted(String permission);

    public void request(String permission);

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public interface Listener {

        public void onGranted(String permission);

        public void onDenied(String permission);
    }
}
