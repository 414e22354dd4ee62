package vn.renrirex.ekyc.codescanner

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import vn.renrirex.R
import vn.renrirex.ekyc.managers.KLPLanguageManager

/**
 * Full-screen dimmed overlay with a clear square window in the centre, corner brackets on the
 * window, and two centred hint texts: one above the window and one below it.
 */
class QRScannerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(4f)
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        textSize = dpToPx(16f)
        isAntiAlias = true
    }

    /**
     * #BF000000 is black at alpha 191 of 255, about 75% opaque. The blur filter set in init
     * softens the overlay's edges with a 20px radius.
     */
    private val overlayPaint = Paint().apply {
        color = Color.parseColor("#BF000000")
    }

    private val cornerLength = dpToPx(25f)
    private val frameRect = RectF()

    // Scanner frame size (kích thước khung quét)
    private val scannerFrameSize = 250f // dp

    // Khởi tạo BlurMaskFilter chỉ một lần để tránh tạo mới mỗi lần onDraw
    private val blurMaskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)

    /**
     * The hardware layer keeps the CLEAR hole made in onDraw inside this view's own pixels, so the
     * window shows what lies beneath the view.
     */
    init {
        // Configure overlay paint with BlurMaskFilter
        overlayPaint.maskFilter = blurMaskFilter

        // Draw into an offscreen hardware layer
        this.setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Vẽ semi-transparent overlay toàn màn hình
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)

        // Calculate frame position (center of screen)
        val frameWidth = dpToPx(scannerFrameSize)
        val frameHeight = dpToPx(scannerFrameSize)
        // Centres the window. For example, at density 2 in a 1080x1920 view, the window is 500px,
        // left is 290 and top is 710. If the view is smaller than the window, left and top go
        // negative.
        val left = (width - frameWidth) / 2f
        val top = (height - frameHeight) / 2f

        frameRect.set(left, top, left + frameWidth, top + frameHeight)

        // "Xuyên thủng" vùng khung quét ở giữa overlay để vùng này trong suốt (lộ ra preview bên dưới)
        val holePaint = Paint().apply {
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // Không cần đặt MaskFilter lại ở đây
        }
        // This must come after the overlay is drawn. CLEAR wipes the dimming already painted
        // inside frameRect, and the corners drawn next sit on top of the hole.
        canvas.drawRect(frameRect, holePaint)

        // Draw corner brackets (4 góc)
        val path = Path()

        // Top-left corner
        path.moveTo(frameRect.left, frameRect.top + cornerLength)
        // Each bracket is an L made of two strokes of cornerLength that run along the window edges
        // and meet at the corner.
        path.lineTo(frameRect.left, frameRect.top)
        path.lineTo(frameRect.left + cornerLength, frameRect.top)
        canvas.drawPath(path, framePaint)

        // Top-right corner
        path.reset()
        path.moveTo(frameRect.right - cornerLength, frameRect.top)
        path.lineTo(frameRect.right, frameRect.top)
        path.lineTo(frameRect.right, frameRect.top + cornerLength)
        canvas.drawPath(path, framePaint)

        // Bottom-left corner
        path.reset()
        path.moveTo(frameRect.left, frameRect.bottom - cornerLength)
        path.lineTo(frameRect.left, frameRect.bottom)
        path.lineTo(frameRect.left + cornerLength, frameRect.bottom)
        canvas.drawPath(path, framePaint)

        // Bottom-right corner
        path.reset()
        path.moveTo(frameRect.right - cornerLength, frameRect.bottom)
        path.lineTo(frameRect.right, frameRect.bottom)
        path.lineTo(frameRect.right, frameRect.bottom - cornerLength)
        canvas.drawPath(path, framePaint)

        // Draw guide text (dưới khung) with language support
        val guideTextRaw = context.getString(R.string.klp_qr_code_scan_guide)
        val guideText = KLPLanguageManager.get(guideTextRaw)
        val horizontalPadding = dpToPx(16f) // Padding 16dp mỗi bên
        // Text wraps within the view width minus 16dp on each side. For example, at density 2:
        // 1080 - 2*32 = 1016px.
        val maxTextWidth = width - 2 * horizontalPadding

        // Tạo StaticLayout động từ text
        val staticLayout = StaticLayout.Builder.obtain(
            guideText, 0, guideText.length, TextPaint(textPaint), maxTextWidth.toInt()
        )
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()

        // Vẽ guide text (dưới khung)
        val guideTextY = frameRect.bottom + dpToPx(16f)
        canvas.save()
        // The translate sets the layout's left edge at the padding. ALIGN_CENTER then centres each
        // line inside maxTextWidth.
        canvas.translate(horizontalPadding, guideTextY)
        staticLayout.draw(canvas)
        canvas.restore()

        // Draw tap to focus hint text (trên khung, cùng style với guide text) with language support
        val tapTextRaw = context.getString(R.string.klp_tap_to_focus)
        val tapText = KLPLanguageManager.get(tapTextRaw)
        val tapStaticLayout = StaticLayout.Builder.obtain(
            tapText, 0, tapText.length, TextPaint(textPaint), maxTextWidth.toInt()
        )
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setLineSpacing(0f, 1f)
            .setIncludePad(false)
            .build()

        // Vị trí text phía trên khung, tính theo chiều cao của tap text
        val tapTextY = frameRect.top - tapStaticLayout.height - dpToPx(16f)
        // Vẽ tap to focus text (trên khung, cùng style với guide text)
        canvas.save()
        canvas.translate(horizontalPadding, tapTextY)
        tapStaticLayout.draw(canvas)
        canvas.restore()
    }
}
