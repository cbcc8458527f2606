/*
 * Turns listener calls into Parcels for a remote IMediationAdapterListener. Each method takes a
 * Parcel from h(), writes its arguments in declaration order, and passes it to F with a fixed
 * integer code, so the receiving side must read the same code and the same argument order. Codes
 * do not follow method order: v0 uses 18 and zzu uses 20, while x sends 23 and H sends 24.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class MediationAdapterListenerProxy extends yi5 implements nv5 {
   public MediationAdapterListenerProxy(IBinder binder) {
      // Passed to yi5 together with the binder; it names the interface that every code in this
      // class belongs to.
      super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
   }

   @Override
   public final void zze() {
      Parcel parcel = this.h();
      this.F(parcel, 1);
   }

   @Override
   public final void zzf() {
      Parcel parcel = this.h();
      this.F(parcel, 2);
   }

   @Override
   public final void zzh() {
      Parcel parcel = this.h();
      this.F(parcel, 4);
   }

   @Override
   public final void g(int code) {
      Parcel parcel = this.h();
      // The int is written before F is called, so code 3 carries exactly one int and nothing else.
      parcel.writeInt(code);
      this.F(parcel, 3);
   }

   @Override
   public final void zzi() {
      Parcel parcel = this.h();
      this.F(parcel, 5);
   }

   @Override
   public final void zzj() {
      Parcel parcel = this.h();
      this.F(parcel, 6);
   }

   @Override
   public final void zzk() {
      Parcel parcel = this.h();
      this.F(parcel, 8);
   }

   @Override
   public final void e1(String first, String second) {
      Parcel parcel = this.h();
      parcel.writeString(first);
      parcel.writeString(second);
      this.F(parcel, 9);
   }

   @Override
   public final void t1(lq5 data, String text) {
      Parcel parcel = this.h();
      // aj5.e writes data first and the string follows; swapping the two would change what the
      // receiver reads at each position.
      aj5.e(parcel, data);
      parcel.writeString(text);
      this.F(parcel, 10);
   }

   @Override
   public final void l() {
      Parcel parcel = this.h();
      this.F(parcel, 11);
   }

   @Override
   public final void zzo() {
      Parcel parcel = this.h();
      this.F(parcel, 13);
   }

   @Override
   public final void zzq() {
      Parcel parcel = this.h();
      this.F(parcel, 15);
   }

   @Override
   public final void l1(t06 request) {
      Parcel parcel = this.h();
      aj5.e(parcel, request);
      this.F(parcel, 16);
   }

   @Override
   public final void zzs(int code) {
      throw null;
   }

   @Override
   public final void zzu() {
      Parcel parcel = this.h();
      this.F(parcel, 20);
   }

   @Override
   public final void v0() {
      Parcel parcel = this.h();
      this.F(parcel, 18);
   }

   @Override
   public final void zzv(String text) {
      throw null;
   }

   @Override
   public final void r1(int code, String message) {
      Parcel parcel = this.h();
      parcel.writeInt(code);
      // The code goes in ahead of the message, matching the int-then-string layout of code 22.
      parcel.writeString(message);
      this.F(parcel, 22);
   }

   @Override
   public final void x(zze info) {
      Parcel parcel = this.h();
      // x and H write the same zze type through aj5.c and differ only in their code, 23 versus 24.
      aj5.c(parcel, info);
      this.F(parcel, 23);
   }

   @Override
   public final void K0(r06 result) {
      throw null;
   }

   @Override
   public final void zzz() {
      Parcel parcel = this.h();
      this.F(parcel, 25);
   }

   @Override
   public final void H(zze info) {
      Parcel parcel = this.h();
      aj5.c(parcel, info);
      this.F(parcel, 24);
   }
}
