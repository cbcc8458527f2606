/*
 * A link annotation that carries a URL and an optional style; equality and hashing use both
 * fields, while the text form shows only the URL.
 */
package unnamed;

public final class UrlLinkAnnotation extends LinkAnnotation {

    /**
     * Must be non-null, since equals and hashCode call methods on it directly.
     */
    public final String url;
    public final LinkStyle style;

    public UrlLinkAnnotation(String str, LinkStyle style2) {
        this.url = str;
        this.style = style2;
    }

    @Override
    public final LinkStyle a() {
        return this.style;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrlLinkAnnotation)) {
            return false;
        }
        UrlLinkAnnotation urlLinkAnnotation = (UrlLinkAnnotation) obj;
        return this.url.equals(urlLinkAnnotation.url) && NullChecks.areEqual(this.style, urlLinkAnnotation.style);
    }

    @Override
    public final int hashCode() {
        int result = this.url.hashCode() * 31;
        LinkStyle style2 = this.style;
        // A null style contributes 0, so the result is (url.hashCode() * 31 + styleHash) * 31.
        return (result + (style2 != null ? style2.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        // The style is left out, so two unequal annotations can print the same text.
        return HashUtils.closeWith(new StringBuilder("LinkAnnotation.Url(url="), this.url, ')');
    }
}
