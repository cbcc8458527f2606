/*
 * SessionDetails is a value holder for one non-null session id, which alone decides equality,
 * hashing and the printed form.
 */
package unnamed;

public final class SessionDetails {
   public final String sessionId;

   public SessionDetails(String str) {
      // Rejects null by throwing here, so `hashCode` can call sessionId.hashCode without a check.
      str.getClass();
      this.sessionId = str;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof SessionDetails)) {
         return false;
      }
      SessionDetails other = (SessionDetails) obj;
      return Checks.areEqual(this.sessionId, other.sessionId);
   }

   @Override
   public final int hashCode() {
      return this.sessionId.hashCode();
   }

   @Override
   public final String toString() {
      // Prints as SessionDetails(sessionId=...) with a closing parenthesis.
      return BuilderSuffix.appendAndClose(new StringBuilder("SessionDetails(sessionId="), this.sessionId, ')');
   }
}
