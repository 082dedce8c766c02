// Stands in for androidx.core's FontRequestWorker.TypefaceResult, whose members are not public
// (SingletonHelper reads its status code and whether it came from the cache).
package fontprovider;

public final class FontResult {
    public int statusCode;
    public boolean cached;
}
