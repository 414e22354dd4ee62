package app.geometry;

public final class Throttle {
    public final int capacity;

    public final int offset;
    public final int scale;
    public long lastTime;

    public Throttle(int aMaxRadius, int aMinRadius) {
        this.capacity = aMaxRadius;
        this.offset = aMinRadius;
        // Negative when aMinRadius exceeds aMaxRadius, so intervalFor falls from offset toward
        // capacity as z grows.
        this.scale = aMinRadius - aMaxRadius;
    }

    // True on the first call and afterwards while less than intervalFor(z) ms have passed since then.
    public boolean attempt(double z) {
        // Throttling applies only with a positive capacity not above offset; otherwise this always
        // returns false.
        if (capacity > 0 && offset >= capacity) {
            // Zero means unset; reset restores it to start a new window.
            if (lastTime == 0) {
                lastTime = System.currentTimeMillis();
                return true;
            }
            long currentTime = System.currentTimeMillis();
            long elapsedTime = (currentTime - lastTime);

            if (elapsedTime < intervalFor(z)) {
                return true;
            }
        }
        return false;
    }

    // offset up to 6, capacity from 25 on, linear in between
    public int intervalFor(double z) {
        if (z <= 6.0) {
            return offset;
        }
        if (z >= 25.0) {
            return capacity;
        }
        // Example: capacity 100, offset 400, z 15.5 gives k 0.5, so 300*0.5+100 = 250.
        double k = 1.0 - ((z - 6.0) / 19.0);
        return (int) (scale * k + (double) capacity);
    }

    public void reset() {
        lastTime = 0L;
    }
}
