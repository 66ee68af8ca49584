// Library code that the decompiler merged into BillingFlowLauncher: Play Billing library code (its launchBillingFlow internals) and a Crashlytics handler.
// Taken out of that class, which is built without it; kept here, out of the build, as the
// first commit had it (README: "Out of the build").

// ---- first commit, app/billing/BillingFlowLauncher.java lines 9-28
import com.android.billingclient.api.ProxyBillingActivity;
import com.bumptech.glide.l_2;
import com.google.android.gms.internal.ads.bt0;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.play_billing.p;
import com.google.android.gms.internal.play_billing.t2_2;

import app.handlers.m0_2;

import h7.y_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// ---- first commit, app/billing/BillingFlowLauncher.java lines 96-449
                ArrayList paramsList = new ArrayList<>(params);

                // These checks run before any client call. An exception here escapes a(), and
                // onBillingFlowFinished is not called.
                boolean hasProducts = !paramsList.isEmpty();
                if (!hasProducts) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                q2.e_2 firstParams = (q2.e_2) paramsList.get(0);
                for (int i = 0; i < paramsList.size(); i++) {
                    q2.e_2 paramsItem = (q2.e_2) paramsList.get(i);
                    if (paramsItem == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (i != 0) {
                        m_2 productDetails = paramsItem.a;
                        // Every item must share the first item's product type, except that
                        // play_pass_subs items are accepted alongside any type.
                        if (!productDetails.d.equals(firstParams.a.d) && !productDetails.d.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                }
                String packageName = firstParams.a.b.optString("packageName");
                for (Object paramsObj : paramsList) {
                    q2.e_2 paramsItem = (q2.e_2) paramsObj;
                    // The package check is skipped when either the first item or the current one
                    // is play_pass_subs.
                    if (!firstParams.a.d.equals("play_pass_subs") && !paramsItem.a.d.equals("play_pass_subs")
                            && !packageName.equals(paramsItem.a.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
                q2.g_2 flowParams = new q2.g_2(0);
                // True whenever the first product carries a package name. This alone makes
                // extraParamsUsed true below, which then requires support flag k.
                flowParams.c = hasProducts && !((q2.e_2) paramsList.get(0)).a.b.optString("packageName").isEmpty();
                flowParams.a = null;
                flowParams.b = null;
                int oldSkuUsed = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean hasOriginalTransaction = !TextUtils.isEmpty(null);
                if (oldSkuUsed != 0 && hasOriginalTransaction) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // No replacement purchase: the proration values are zero and the old token and
                // external transaction id are null, so none of them reach the bundle.
                androidx.activity.result.j_2 updateParams = new androidx.activity.result.j_2(null);
                updateParams.s = null;
                updateParams.q = 0;
                updateParams.r = 0;
                updateParams.t_3 = null;
                flowParams.e = updateParams;
                // g stays empty, so skuDetailsList is empty, the multi-item check never fails, and
                // the bundle is filled by the product-details branch.
                flowParams.g = new ArrayList<>();
                flowParams.d = false;
                flowParams.f = t2_2.q(paramsList);

                q2.b_2 billingClient = helper.billingClient;
                launch:
                {
                    // Every failure path below reports its result through g and then leaves the
                    // launch block, so onBillingFlowFinished still runs although no flow started.
                    if (!billingClient.b()) {
                        l2.e_2 logger = billingClient.f;
                        q2.h_2 m = t_2.j;
                        logger.o(r5.a_2.C(2, 2, m));
                        billingClient.g(m);
                    } else {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll((ArrayList) flowParams.g);
                        t2_2 productParams = (t2_2) flowParams.f;
                        Iterator iterator = skuDetailsList.iterator();
                        bt0.x(iterator.hasNext() ? iterator.next() : null);
                        Iterator paramsIterator = productParams.iterator();
                        q2.e_2 firstProductParams = (q2.e_2) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                        m_2 firstProduct = firstProductParams.a;
                        String sku = firstProduct.c;
                        String skuType = firstProduct.d;
                        // Subscriptions need client support flag i; other product types skip this
                        // check.
                        if (skuType.equals("subs") && !billingClient.i) {
                            p.e("BillingClient", "Current client doesn't support subscriptions.");
                            q2.h_2 result2 = t_2.l;
                            billingClient.f.o(r5.a_2.C(9, 2, result2));
                            billingClient.g(result2);
                        } else {
                            // Any account id, profile id, external transaction id, nonzero
                            // proration value, flag c or flag d counts as extra params.
                            boolean extraParamsUsed = !(flowParams.a == null && flowParams.b == null
                                    && (String) ((androidx.activity.result.j_2) flowParams.e).t_3 == null
                                    && ((androidx.activity.result.j_2) flowParams.e).a() == 0
                                    && ((androidx.activity.result.j_2) flowParams.e).d() == 0
                                    && !flowParams.c && !flowParams.d);

                            if (extraParamsUsed && !billingClient.k) {
                                p.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                q2.h_2 result2 = t_2.f;
                                billingClient.f.o(r5.a_2.C(18, 2, result2));
                                billingClient.g(result2);
                            } else if (skuDetailsList.size() > 1 && !billingClient.o) {
                                p.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                q2.h_2 result2 = t_2.m;
                                billingClient.f.o(r5.a_2.C(19, 2, result2));
                                billingClient.g(result2);
                            } else if (!productParams.isEmpty() && !billingClient.p_2) {
                                p.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                q2.h_2 result2 = t_2.o;
                                billingClient.f.o(r5.a_2.C(20, 2, result2));
                                billingClient.g(result2);
                            } else {
                                Future bundleRequest;
                                // With flag k the extended request carries the bundle built below;
                                // without it only sku and type are sent.
                                if (billingClient.k) {
                                    boolean enablePendingPurchases = billingClient.l;
                                    boolean enableAltBilling = billingClient.s;
                                    Bundle extraParams = new Bundle();
                                    extraParams.putString("playBillingLibraryVersion", billingClient.b);
                                    // d takes precedence over a; when both are zero, prorationMode
                                    // is left out.
                                    if (((androidx.activity.result.j_2) flowParams.e).d() != 0) {
                                        extraParams.putInt("prorationMode", ((androidx.activity.result.j_2) flowParams.e).d());
                                    } else if (((androidx.activity.result.j_2) flowParams.e).a() != 0) {
                                        extraParams.putInt("prorationMode", ((androidx.activity.result.j_2) flowParams.e).a());
                                    }

                                    if (!TextUtils.isEmpty(flowParams.a)) {
                                        extraParams.putString("accountId", flowParams.a);
                                    }

                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        extraParams.putString("obfuscatedProfileId", flowParams.b);
                                    }

                                    if (flowParams.d) {
                                        extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }

                                    if (!TextUtils.isEmpty((String) ((androidx.activity.result.j_2) flowParams.e).s)) {
                                        extraParams.putString("oldSkuPurchaseToken", (String) ((androidx.activity.result.j_2) flowParams.e).s);
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("oldSkuPurchaseId", null);
                                    }

                                    if (!TextUtils.isEmpty((String) ((androidx.activity.result.j_2) flowParams.e).t_3)) {
                                        extraParams.putString("originalExternalTransactionId", (String) ((androidx.activity.result.j_2) flowParams.e).t_3);
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("paymentsPurchaseParams", null);
                                    }

                                    // Flag l also allows api version 9 below.
                                    if (enablePendingPurchases) {
                                        extraParams.putBoolean("enablePendingPurchases", true);
                                    }

                                    if (enableAltBilling) {
                                        extraParams.putBoolean("enableAlternativeBilling", true);
                                    }

                                    if (!skuDetailsList.isEmpty()) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator skuIterator = skuDetailsList.iterator();
                                        if (skuIterator.hasNext()) {
                                            bt0.x(skuIterator.next());
                                            throw null;
                                        }

                                        if (!skuDetailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }

                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkuIds = new ArrayList<>(skuDetailsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            if (1 < skuDetailsList.size()) {
                                                bt0.x(skuDetailsList.get(1));
                                                throw null;
                                            }

                                            extraParams.putStringArrayList("additionalSkus", additionalSkuIds);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    } else {
                                        // Capacity is one less than the item count. An empty
                                        // productParams would give -1, which ArrayList rejects
                                        // with IllegalArgumentException.
                                        ArrayList<String> additionalSkuIds = new ArrayList<>(productParams.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        ArrayList<String> skuSerializedDocIds = new ArrayList<>();

                                        for (int i = 0; i < productParams.size(); ++i) {
                                            q2.e_2 productDetailsParams = (q2.e_2) productParams.get(i);
                                            m_2 productDetails = productDetailsParams.a;
                                            if (!productDetails.f.isEmpty()) {
                                                skuDetailsTokens.add(productDetails.f);
                                            }

                                            // One offer token per item, in item order, even when
                                            // the token is null, so tokens line up with products.
                                            // skuDetailsTokens and the doc ids skip empty values
                                            // and may be shorter.
                                            offerTokens.add(productDetailsParams.b);
                                            String skuSerializedDocId = productDetails.g;
                                            if (!TextUtils.isEmpty(skuSerializedDocId)) {
                                                skuSerializedDocIds.add(skuSerializedDocId);
                                            }

                                            // The first item is sent as sku; only items from index
                                            // 1 on are listed as additional.
                                            if (i > 0) {
                                                additionalSkuIds.add(((q2.e_2) productParams.get(i)).a.c);
                                                additionalSkuTypes.add(((q2.e_2) productParams.get(i)).a.d);
                                            }
                                        }

                                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }

                                        if (!skuSerializedDocIds.isEmpty()) {
                                            extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedDocIds);
                                        }

                                        if (!additionalSkuIds.isEmpty()) {
                                            extraParams.putStringArrayList("additionalSkus", additionalSkuIds);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }

                                    // This key is always present after the product-details branch,
                                    // so that branch needs support flag m.
                                    if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                        q2.h_2 result2 = t_2.n;
                                        billingClient.f.o(r5.a_2.C(21, 2, result2));
                                        billingClient.g(result2);
                                        break launch;
                                    }

                                    m_2 productDetails = firstProductParams.a;
                                    boolean isPackageName;
                                    // Sets isPackageName, which decides whether api version 15 can
                                    // be chosen.
                                    if (!TextUtils.isEmpty(productDetails.b.optString("packageName"))) {
                                        extraParams.putString("skuPackageName", productDetails.b.optString("packageName"));
                                        isPackageName = true;
                                    } else {
                                        isPackageName = false;
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        extraParams.putString("accountName", null);
                                    }

                                    // The proxy package is read from the launching activity's
                                    // intent. When that package is not installed, its version is
                                    // sent as "package not found".
                                    Intent intent = activity.getIntent();
                                    if (intent == null) {
                                        p.e("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        extraParams.putString("proxyPackage", proxyPackage);

                                        try {
                                            extraParams.putString("proxyPackageVersion", billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException notFound) {
                                            extraParams.putString("proxyPackageVersion", "package not found");
                                        }
                                    }

                                    int apiVersion;
                                    // First match wins: 17 for product details with flag p_2, 15
                                    // for a package name with flag n, 9 when l is set, otherwise
                                    // 6.
                                    if (billingClient.p_2 && !productParams.isEmpty()) {
                                        apiVersion = 17;
                                    } else if (billingClient.n && isPackageName) {
                                        apiVersion = 15;
                                    } else if (billingClient.l) {
                                        apiVersion = 9;
                                    } else {
                                        apiVersion = 6;
                                    }

                                    // The same 5000 ms bound is used for the request and for the
                                    // wait below.
                                    bundleRequest = billingClient.j(new w_2(billingClient, apiVersion, sku, skuType, flowParams, extraParams), 5000L, null, billingClient.c);
                                } else {
                                    bundleRequest = billingClient.j(new v_2(billingClient, sku, skuType, 3), 5000L, null, billingClient.c);
                                }

                                try {
                                    // A wait past 5000 ms or a cancelled request lands in the
                                    // timeout branch. Any other exception, including a failed
                                    // request, lands in the general branch.
                                    Bundle buyBundle = (Bundle) bundleRequest.get(5000L, TimeUnit.MILLISECONDS);
                                    int activityResponseCode = p.a(buyBundle, "BillingClient");
                                    String debugMessage = p.c(buyBundle, "BillingClient");
                                    // A nonzero code from the bundle is passed on with its debug
                                    // message instead of a fixed result.
                                    if (activityResponseCode != 0) {
                                        p.e("BillingClient", "Unable to buy item, Error response code: " + activityResponseCode);
                                        q2.h_2 billingResultBuilder = q2.h_2.b();
                                        billingResultBuilder.b = activityResponseCode;
                                        billingResultBuilder.c = debugMessage;
                                        q2.h_2 m = billingResultBuilder.a();
                                        billingClient.f.o(r5.a_2.C(3, 2, m));
                                        billingClient.g(m);
                                        break launch;
                                    }

                                    // The pending intent is handed to ProxyBillingActivity, which
                                    // this activity starts.
                                    Intent purchaseFlowIntent = new Intent(activity, ProxyBillingActivity.class);
                                    purchaseFlowIntent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(purchaseFlowIntent);
                                } catch (TimeoutException | CancellationException timeout) {
                                    p.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeout);
                                    q2.h_2 m = t_2.k;
                                    billingClient.f.o(r5.a_2.C(4, 2, m));
                                    billingClient.g(m);
                                    break launch;
                                } catch (Exception failure) {
                                    p.f("BillingClient", "Exception while launching billing flow. Try to reconnect", failure);
                                    q2.h_2 m = t_2.j;
                                    billingClient.f.o(r5.a_2.C(5, 2, m));
                                    billingClient.g(m);
                                    break launch;
                                }

                                q2.h_2 launchResult = t_2.a;
                            }
                        }
                    }
                }
                // Reached after every launch outcome, success or failure, as long as the checks
                // above did not throw.

// ---- first commit, app/billing/BillingFlowLauncher.java lines 454-496
            ScreenUtils.log("BillingHelper", "onBillingSetupFinished: " + result.b, "");
        }
    }

    @Override
    public void e(Exception error) {
        // Here the fields hold backup objects, not billing ones.
        z7.b_2 epoxyBackupController = (z7.b_2) this.holder;
        c6.j_2 chunkBackupHandler = (c6.j_2) this.activityRef;
        u7.a_2 callback = (u7.a_2) this.flowCallback;
        // On error only b(error) runs, and c(callback) is skipped.
        if (error != null) {
            chunkBackupHandler.b(error);
        }
        else {
            // Here useSpecialOffer means waiting for the started thread before continuing.
            if (useSpecialOffer) {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                new Thread(new m0_2(epoxyBackupController, 18, countDownLatch)).start();
                TimeUnit unit = TimeUnit.SECONDS;
                ExecutorService executor = u7.y_2.a;
                // wait up to two seconds without giving up on interrupts, then restore the interrupt flag
                boolean interrupted = false;
                try {
                    long remainingNanos = unit.toNanos(2L);
                    long deadline = System.nanoTime() + remainingNanos;
                    while (true) {
                        try {
                            countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                            break;
                        } catch (InterruptedException interruptedException) {
                            // The deadline is fixed before the loop, so repeated interrupts never
                            // stretch the total wait past two seconds. Once the deadline has
                            // passed, await returns at once.
                            remainingNanos = deadline - System.nanoTime();
                            interrupted = true;
                        }
                    }
                } finally {
                    if (interrupted) {
                        // The flag is restored after the wait rather than inside the loop, because
                        // a set flag would make every await throw at once.
                        Thread.currentThread().interrupt();

// ---- first commit, app/billing/BillingFlowLauncher.java lines 500-505
            // Runs whether or not the latch reached zero in time, because the result of await is
            // ignored.
            chunkBackupHandler.c(callback);
        }
    }
}
