/*
 * Fills a static table sized to the number of CameraType constants, putting 1 at position 0 and 2
 * at position 1, and moves two shared counters kept within -127..127 by taking the remainder by
 * 128.
 */
package app.camera3;

public final class CameraApiMap {
  public static final int[] $SwitchMap$camera$CameraApi;
  public static int guardIndex = 0;
  public static int guardOffset = 1;

  static {
    int[] map = $SwitchMap$camera$CameraApi = new int[CameraType.values().length];
    firstEntry: {
      try {
        CameraType api = CameraType.CAMERA1;
        map[0] = 1;
      } catch (NoSuchFieldError e) {
        // A missing CAMERA1 constant at run time leaves that slot at 0 and skips the counter
        // update.
        break firstEntry;
      }
      int offset;
      int sum;
      int next = ((sum = (((offset = guardOffset) | 0x18) << 1) - (offset ^ 0x18)) & ~0) + (sum | 0xffffffff);
      guardIndex = next % 128;
    }
    secondEntry: {
      try {
        CameraType api = CameraType.CAMERA1;
        map[1] = 2;
      } catch (NoSuchFieldError e) {
        break secondEntry;
      }
      int index;
      int sum;
      int next = ~(sum = (((index = guardIndex) | 0x62) << 1) - (index ^ 0x62)) + ((sum & ~0) << 1);
      guardOffset = next % 128;
    }
  }
}
