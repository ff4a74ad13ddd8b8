/*
 * Handles the Retrofit reply to a token request for a PaymentViewModel. A usable reply is a JSON
 * object whose "response" string is decrypted with the AES key given at construction and mapped to
 * a TokenDto. Its data goes to tokenData when it carries an access token; otherwise an error text
 * goes to errorMessage. Both callbacks clear the loading flag before anything else.
 */
package app.payment;

import com.renreren.ae.model.token.TokenDto;
import com.renreren.ae.utils.AESUtil;
import com.renreren.ae.utils.LOG;
import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenResponseCallback implements Callback<String> {
    public final PaymentViewModel viewModel;
    public final String aesKey;

    public TokenResponseCallback(PaymentViewModel viewModel, String aesKey) {
        this.viewModel = viewModel;
        this.aesKey = aesKey;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Cleared before any parsing so the loading state ends even when the body turns out to be
        // unusable.
        viewModel.loading.postValue(false);
        LOG.d("PaymentViewModel", "onResponse: " + response.body());

        // Unsuccessful HTTP responses have no body to parse
        if (response.body() == null) {
            viewModel.errorMessage.postValue("Invalid Server response");
            return;
        }

        try {
            // Any failure from here on falls into the catch and posts the generic message, such as
            // a missing "response" key, a failed decryption, unparsable JSON or a null data
            // object.
            JSONObject responseObject = new JSONObject(response.body());
            String encryptedResponse = responseObject.getString("response");
            String decryptedResponse = AESUtil.decryptTxn(encryptedResponse, aesKey);
            LOG.d("PaymentViewModel", "Decrypted response received");

            Gson gson = new Gson();
            TokenDto tokenDto = gson.fromJson(decryptedResponse, TokenDto.class);

            if (tokenDto.getData().getAccessToken() != null) {
                viewModel.tokenData.postValue(tokenDto.getData());
                LOG.e("PaymentViewModel", "tokenDto: access token received");
            } else {
                // Error code "903" is posted alone, without the message text. Other codes are
                // posted as code plus message: code "401" with message "Unauthorized" gives "401
                // Unauthorized", and a null code prints as "null".
                if (tokenDto.getData().getErrorCode() != null && tokenDto.getData().getErrorCode().equals("903")) {
                    viewModel.errorMessage.postValue(tokenDto.getData().getErrorCode());
                    return;
                }
                viewModel.loading.postValue(false);
                viewModel.errorMessage.postValue(tokenDto.getData().getErrorCode() + " " + tokenDto.getData().getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
            viewModel.loading.postValue(false);
            viewModel.errorMessage.postValue("Invalid Server response");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Retrofit calls this when no response could be obtained or converted, for example with no
        // connection or a timeout; HTTP error statuses arrive through onResponse instead.
        viewModel.loading.postValue(false);
        viewModel.errorMessage.postValue("Network call failed");
    }
}
