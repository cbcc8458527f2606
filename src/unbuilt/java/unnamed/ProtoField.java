/*
 * Annotation giving a field its protocol tag and optional integer encoding.
 */
package unnamed;

public @interface ProtoField {

    IntegerEncoding intEncoding() default IntegerEncoding.DEFAULT;

    int tag();
}
