/*
 * Posts a new account's form data to the server's account creation endpoint and reports the
 * outcome as a boolean. doRegistry returns true only for a 2xx status. A null response, a null
 * status code, a 401 or any other status all give false.
 */
package br.com.calvedex.controller.action;

import br.com.calvedex.controller.syncronization.download.DefaultImproveServiceConsumer;
import br.com.calvedex.controller.syncronization.download.ServiceResponse;
import br.com.calvedex.model.party.Account;

public class RegistryAction {

    private static final String URL_REGISTRY = "account/new";

    private static final int DENIED = 401;


    public boolean doRegistry(Account accountRegistry){

        DefaultImproveServiceConsumer serviceConsumer = new DefaultImproveServiceConsumer("https://api.agro-service.example/rest");
        ServiceResponse serviceResponse = serviceConsumer.postForm(URL_REGISTRY, accountRegistry);

        if(serviceResponse!=null){
            Integer serviceResponseCode = serviceResponse.getResponseCode();
            // The status is boxed here, so a missing code is checked before it is unboxed into
            // responseAction.
            if(serviceResponseCode!=null){
                Boolean responseAction = responseAction(serviceResponseCode);
                if(Boolean.TRUE.equals(responseAction)){
                    return true;
                }
            }
        }

        return false;
    }


    // true for 2xx, false when denied, null for any other status
    private Boolean responseAction(int serviceResponseCode){
        if(serviceResponseCode>=200 && serviceResponseCode<=299){
            return true;
        } else if(serviceResponseCode == DENIED){
            return false;
        } else {
            return null;
        }
    }


}
