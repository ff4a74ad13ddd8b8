package example;

import androidx.activity.result.ActivityResult;

import com.renreren.ae.RenrerenConfig;
import com.renreren.ae.RenrerenPaymentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example's runner, not part of the test run: under Robolectric, with the stand-in gateway, it
 * plays the phone for one payment of the example merchant and prints what the merchant received.
 * mvn -B -q test -Dtest=ExampleRun -Dorder=ORD-42 -Damount=99.00 -Dbuyer=Meera -Dtype=101 -Dstatus=200
 * (status: what the example marks the order at the stand-in, 200 paid or 211 pending; unset, it stays unpaid;
 * a pending order's screen stays open and checks again, so the run ends once that check is scheduled)
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void pay() throws Exception {
        Phone.startGateway();
        MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        String order = System.getProperty("order", "ORD-EXAMPLE");
        int type = Integer.parseInt(System.getProperty("type", "101"));
        RenrerenConfig config = merchant.order(true, type, order, System.getProperty("amount", "10.00"))
                .setBuyerFirstName(System.getProperty("buyer", "Asha")).build();
        if (type == 101) {
            config.initiatePayment();
        } else {
            config.initiateDirectPayment();
        }
        RenrerenPaymentsActivity payment = Phone.openPaymentScreen(merchant);
        if (!payment.isFinishing()) {
            System.out.println("The gateway's payment page: HTTP " + Phone.postPaymentPage());
            if (System.getProperty("status") != null) {
                Phone.markOrder(order, Integer.parseInt(System.getProperty("status")));
            }
            Phone.pageGoesTo("https://shop.example/success/");
        }
        Phone.await(() -> payment.isFinishing() || payment.handler.hasCallbacks(payment.pendingCheckTask));
        if (!payment.isFinishing()) {
            System.out.println("The merchant received nothing yet: the order is pending, and the payment screen checks it again every 5 s");
            return;
        }
        Phone.returnResult(merchant, payment);
        ActivityResult result = (ActivityResult) merchant.received.get(0);
        System.out.println("The merchant received: " + (result.getResultCode() == -1 ? "RESULT_OK, "
                + result.getData().getParcelableExtra("transaction") : "RESULT_CANCELED, " + result.getData().getStringExtra("error")));
    }
}
