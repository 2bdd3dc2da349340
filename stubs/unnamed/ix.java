/* Stand-in for OkHttp's Platform: g() records where a call was started, for leak reports. */
package unnamed;

public final class ix {
    public static final ix a = new ix();

    public Object g() {
        return new Throwable("response.body().close()");
    }
}
