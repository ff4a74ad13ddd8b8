/*
 * A merchant app for the tests. Every SDK outcome, whether an ActivityResult from the launcher or
 * a value from one of the listener methods, is appended to received in arrival order. Tests assert
 * on that list and clear it between orders.
 */
package example;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.renreren.ae.RenrerenConfig;
import com.renreren.ae.view.ActionResultListener;
import com.renreren.ae.view.DirectPayResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An example merchant app: it builds a RenrerenConfig for an order and keeps all that the SDK
 * hands back, through its result launcher or its listeners.
 */
public class MerchantActivity extends AppCompatActivity implements ActionResultListener, DirectPayResultListener {
    public final List<Object> received = new ArrayList<>();
    /**
     * Registered in a field initializer, which runs before the activity is created; the Activity
     * Result API requires registration before the activity starts.
     */
    public final ActivityResultLauncher<Intent> launcher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), received::add);

    /** An order of the merchant M1001 (its keys are those of stubs/gateway-data.json). */
    public RenrerenConfig.Builder order(boolean withLauncher, int type, String orderId, String amount) {
        // With withLauncher false the builder gets a null launcher and the SDK reports through
        // this activity's listener methods. chmod defaults to an empty string, which tests
        // override with "upi" or null.
        RenrerenConfig.Builder builder = new RenrerenConfig.Builder(withLauncher ? launcher : null, this)
                .setEnvironment("mode_staging").setType(type).setActionType("cards")
                .setMerchantId("M1001").setAesDesKey("m1001-aes-key").setSecretKey("m1001-secret")
                .setClient_id("m1001-client").setClient_secret("m1001-client-secret").setGrant_type("client_credentials")
                .setOrderId(orderId).setAmount(amount).setCurrency("INR").setIsoCurrency("IN")
                .setMerDom("https://shop.example/").setSuccessUrl("https://shop.example/success/")
                .setFailedUrl("https://shop-fail.example/failed/").setEmailId("buyer@shop.example").setMobileNo("9800000001")
                .setBuyerFirstName("Asha").setBuyerLastName("Rao").setBuyerAddress("1 Lake Road").setBuyerCity("Pune")
                .setBuyerState("MH").setBuyerCountry("India").setChmod("").setLanguage("en")
                .setPrivateKey("86529043f761e9eb5c91c379de4636ce874da920757c42bad3114603d957d703");
        builder.userName = "m1001-user";
        builder.password = "m1001-pass";
        return builder;
    }

    @Override
    public void onResult(Object result) {
        received.add(result);
    }

    @Override
    public void onResult(Object result, String message) {
        // Each call adds two entries, result then message; the saved-card tests read index 0 as
        // the card list and index 1 as the consumer token.
        received.add(result);
        received.add(message);
    }

    @Override
    public void onFailure(String errorMessage) {
        received.add(errorMessage);
    }
}
