/*
 * Recognises a line that opens a block quote with '>' and reports the column just after the
 * marker, sharing one QuoteBlockParser instance through getParser.
 */
package unnamed;

public final class BlockQuoteStart extends ParserFactoryBase {
   public final QuoteBlockParser parser = new QuoteBlockParser();

   @Override
   public final LineBlockParser getParser() {
      return this.parser;
   }

   @Override
   public final StartResult tryStart(LineState state) {
      int nextNonSpace = state.nextNonSpace;
      CharSequence line = state.line.content;
      // Needs fewer than 4 columns of indent; e.g. column 0, indent 2, line "  > x": the marker
      // sits at column 2, and the following space makes newColumn 4.
      if (state.indent < 4 && nextNonSpace < line.length() && line.charAt(nextNonSpace) == '>') {
         int column = state.column + state.indent;
         int newColumn = column + 1;
         CharSequence content = state.line.content;
         nextNonSpace++;
         // A tab or space after the marker belongs to the marker
         if (nextNonSpace < content.length()) {
            char next = content.charAt(nextNonSpace);
            if (next == '\t' || next == ' ') {
               newColumn = column + 2;
            }
         }

         return new StartResult(-1, newColumn, false);
      } else {
         return null;
      }
   }
}
