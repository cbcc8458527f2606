package unnamed;

import java.util.Objects;

/** ICY headers of a stream. */
public final class IcyHeaders implements MetadataEntry {

  /** The bitrate of the stream. */
  public final int bitrate;

  /** The genre of the stream, or null if not present. */
  public final String genre;

  /** The name of the stream, or null if not present. */
  public final String name;

  /** The URL of the stream, or null if not present. */
  public final String url;

  /**
   * Boolean value of the metadata header.
   */
  public final boolean metadataEnabled;

  /** The metadata interval, or {@code -1} if it is unset. */
  public final int metadataInterval;

  /**
   * Creates an instance.
   *
   * @param bitrate The bitrate of the stream.
   * @param genre The genre of the stream, or null if not present.
   * @param name The name of the stream, or null if not present.
   * @param url The URL of the stream, or null if not present.
   * @param metadataEnabled The boolean header value.
   * @param metadataInterval The metadata interval, or {@code -1} if it is unset; otherwise positive.
   */
  public IcyHeaders(
      int bitrate,
      int metadataInterval,
      String genre,
      String name,
      String url,
      boolean metadataEnabled) {
    // Rejects 0 and any negative other than -1, so a set interval is always positive.
    CoroutineBuilder.checkArgument(metadataInterval == -1 || metadataInterval > 0);
    this.bitrate = bitrate;
    this.genre = genre;
    this.name = name;
    this.url = url;
    this.metadataEnabled = metadataEnabled;
    this.metadataInterval = metadataInterval;
  }

  @Override
  public void applyTo(MediaMetadataBuilder builder) {
    // Null fields leave the builder's existing station and genre unchanged instead of clearing
    // them.
    if (name != null) {
      builder.station = name;
    }
    if (genre != null) {
      builder.genre = genre;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass rather than instanceof keeps equals symmetric if a subclass is ever compared.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    IcyHeaders that = (IcyHeaders) obj;
    return bitrate == that.bitrate
        && Objects.equals(genre, that.genre)
        && Objects.equals(name, that.name)
        && Objects.equals(url, that.url)
        && metadataEnabled == that.metadataEnabled
        && metadataInterval == that.metadataInterval;
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields that equals compares, so equal headers always hash alike; a null
    // string contributes 0.
    int result = 17;
    result = 31 * result + bitrate;
    result = 31 * result + (genre != null ? genre.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (metadataEnabled ? 1 : 0);
    result = 31 * result + metadataInterval;
    return result;
  }

  @Override
  public String toString() {
    // url and metadataEnabled are left out of this text, so two unequal headers can print the
    // same.
    return "IcyHeaders: name=\""
        + name
        + "\", genre=\""
        + genre
        + "\", bitrate="
        + bitrate
        + ", metadataInterval="
        + metadataInterval;
  }
}
