/* Stand-in for OkHttp's Headers: names and values, alternating. */
package unnamed;

public final class ol {
    final String[] namesAndValues;

    public ol(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public String f(String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) return namesAndValues[i + 1];
        }
        return null;
    }
}
