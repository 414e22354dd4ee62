package app.geometry;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

/**
 * Các hàm trợ giúp trong ứng dụng.
 */
public final class AppHelper {
	
    /**
     * Created when the class loads and always bound to the main looper, whichever thread first
     * uses it.
     */
    public static final Handler mainHandler=new Handler(Looper.getMainLooper());

    // The helpers by selector (left + right): 4 clamps args[0] to [args[1], args[2]], 5 clamps a
    // colour channel, 6 gives args[0] or, when it is null, args[1].
    public static Object dispatch(Object[] args, int left, int right, int noise) {
        switch (left + right) {
            case 4:
                return clamp(((Number) args[0]).doubleValue(), ((Number) args[1]).doubleValue(),
                        ((Number) args[2]).doubleValue());
            case 5:
                return RGB_Color(((Number) args[0]).intValue());
            case 6:
                return orDefault(args[0], args[1]);
            default:
                return null;
        }
    }

    public static double clamp(double value, double min, double max) {
        // If min exceeds max the result is min, because max is applied last.
        return (Math.max(min, Math.min(max, value)));
    }

    /**
     * Bảo đảm rằng màu luôn nằm trong dãy hợp lệ.
     *
     * @param RGB_Color Giá trị màu dưới dạng RGB.
     * @return Giá trị kiểu nguyên
     */
    public static int RGB_Color(int RGB_Color) {
      // Clamps to a channel range of 0 to 255, so 300 becomes 255 and -5 becomes 0.
      return (Math.max(0, Math.min(0xFF, RGB_Color)));
    }

    /**
     * Chạy trên luồng chính của ứng dụng.
     */
    public static void postMainThread(Runnable runnable) {
      // Queued rather than run inline, even when called from the main thread.
      mainHandler.post(runnable);
    }

    /**
     * Trả về giá trị nếu khác null, ngược lại trả về giá trị mặc định.
     */
    public static <T> T orDefault(T value, T fallback) {
      return value != null ? value : fallback;
    }

    /**
     * Kiểm tra chuỗi null hoặc rỗng.
     */
    public static boolean isNullOrEmpty(String value) {
      return value == null || value.isEmpty();
    }

    /**
     * Lấy tên phiên bản của ứng dụng.
     */
    public static String getVersionName(Context context) {
    	  	   try {
       	   String versionName=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
              // A missing version name yields "-", while an unknown package yields an empty
              // string.
              return versionName!=null ? versionName :	 "-";
          } catch (PackageManager.NameNotFoundException e) {
            }
        return "";
    }

    /**
     * Lấy số phiên bản của ứng dụng.
     */
    public static int getVersionCode(Context context) {
          try {
          	   int versionCode=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
          	   return versionCode;
           } catch (PackageManager.NameNotFoundException e) {
           }
        return 0;
    }

   
    public static String base64Encrypt(byte[] bytes) {
      return (Base64.encodeToString(bytes,Base64.NO_WRAP));
    }
}
