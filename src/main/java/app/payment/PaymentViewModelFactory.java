/*
 * Lets ViewModelProvider create a PaymentViewModel with constructor arguments, which a no-argument
 * factory cannot supply; the factory holds the parameters and context and passes the same pair
 * into each new view model.
 */
package app.payment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renreren.ae.ActionParam;

public final class PaymentViewModelFactory implements ViewModelProvider.Factory {
    public final ActionParam param;
    public final Context context;

    public PaymentViewModelFactory(ActionParam param, Context context) {
        this.param = param;
        this.context = context;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Only PaymentViewModel or a supertype of it is accepted; any other requested class
        // reaches the exception below.
        if (modelClass.isAssignableFrom(PaymentViewModel.class)) {
            //noinspection unchecked
            return (T) new PaymentViewModel(param,context);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
