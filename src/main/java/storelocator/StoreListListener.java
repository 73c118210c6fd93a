/*
 * Receives store-list results: a title with the list, or error details.
 */
package storelocator;

import java.util.ArrayList;

public interface StoreListListener{
    void onError(int type,String message,String details,String title);
    void onSuccess(String title,ArrayList storeList);
}
