/*
 * Sends one request through the billing client's service proxy and returns the Bundle built from
 * the reply. call() writes the API version, the app's package name, the product id, the product
 * type, a null string and the extra bundle into a parcel in that fixed order. It passes the parcel
 * to X with 8, builds the Bundle with o2_2.a and Bundle.CREATOR, and then recycles the reply.
 */
package app.billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.h1_2;
import com.google.android.gms.internal.play_billing.o2_2;
import com.google.android.gms.internal.play_billing.z_2;

import java.util.concurrent.Callable;

public final class BundleRequestTask implements Callable {
    public final BillingManager client;
    public final int apiVersion;
    public final String productId;
    public final String productType;
    public final Bundle extraParams;

    public BundleRequestTask(final BillingManager client, final int apiVersion, final String productId, final String productType, final PurchaseParams params, final Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.productId = productId;
        this.productType = productType;
        this.extraParams = extraParams;
    }

    @Override
    public final Object call() throws RemoteException {
        h1_2 service = this.client.service;
        String packageName = this.client.context.getPackageName();
        // The cast needs the client's service to be a z_2; a service of any other type throws
        // ClassCastException before anything is written.
        z_2 proxy = (z_2) service;
        Parcel data = proxy.W();
        data.writeInt(this.apiVersion);
        data.writeString(packageName);
        data.writeString(this.productId);
        data.writeString(this.productType);
        data.writeString(null);
        // marks the following bundle as present
        data.writeInt(1);
        this.extraParams.writeToParcel(data, 0);
        Parcel reply = proxy.X(data, 8);
        Bundle bundle = (Bundle) o2_2.a(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }
}
