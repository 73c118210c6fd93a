/*
 * Receives one store's info, or error type, message and details.
 */
package storelocator;

import app.model.Config;

public interface StoreRequestListener{
    void onResult(Config storeInfo);
    void onError(int type,String message,String details);
}
