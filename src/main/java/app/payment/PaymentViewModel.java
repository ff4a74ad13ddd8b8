/*
 * Builds the payment screen's state holder. It keeps the launch parameters, picks a sandbox or
 * production base URL from the parameters' environment, and creates the network interface once.
 * TokenResponseCallback later fills its three LiveData fields with token data, the loading flag
 * and error text.
 */
package app.payment;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renreren.ae.ActionParam;
import com.renreren.ae.constants.ConfigConstants;
import com.renreren.ae.model.token.Data;
import com.renreren.ae.network.RFInterface;
import com.renreren.ae.utils.Utility;

public final class PaymentViewModel extends ViewModel {
    public final RFInterface rfInterface;
    public final ActionParam param;
    public final MutableLiveData<Data> tokenData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public PaymentViewModel(ActionParam param, Context context) {
        this.param = param;
        String baseUrl = "https://sandbox.payments.example";
        // The comparison ignores case and needs a non-null environment; any value other than the
        // production constant keeps the sandbox URL.
        if (param.environment.equalsIgnoreCase(ConfigConstants.PRODUCTION)) {
            baseUrl = "https://payments.example/";
        }
        rfInterface = Utility.getRetrofitInterfaceS(baseUrl,context);
    }
}
