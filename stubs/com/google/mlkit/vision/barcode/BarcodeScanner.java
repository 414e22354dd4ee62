// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning, not served here): decodes the
// picture's codes with ZXing, on the options' executor. A picture without a code gives an empty list.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import java.io.Closeable;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class BarcodeScanner implements Closeable {
    private final Executor executor;

    BarcodeScanner(BarcodeScannerOptions options) {
        // Only the executor is taken from the options; the barcode formats and zoom suggestion,
        // which ML Kit applies, are ignored by this stub.
        this.executor = options.executor != null ? options.executor : TaskExecutors.MAIN_THREAD;
    }

    public Task<List<Barcode>> process(InputImage image) {
        return Tasks.call(executor, () -> decode(image.getBitmapInternal()));
    }

    private static List<Barcode> decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            // MultiFormatReader decodes a single code, so the list holds at most one barcode,
            // unlike ML Kit, which reports every code it finds in the picture.
            Result result = new MultiFormatReader().decode(binary);
            Rect box = null;
            for (ResultPoint point : result.getResultPoints()) {
                int x = (int) point.getX();
                int y = (int) point.getY();
                if (box == null) {
                    box = new Rect(x, y, x, y);
                } else {
                    box.union(x, y);
                }
            }
            return Collections.singletonList(new Barcode(result.getText(), box));
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public void close() {
    }
}
