/*
 * Declares two form-encoded POST calls whose whole relative path is supplied by the caller through
 * the addMe placeholder; they differ only in the field name sent and the type Gson parses the
 * reply into.
 */
package app.network;

import com.android.model.RestResponse;
import com.android.videostatus.model.Catagory;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {
    @POST("{addMe}")
    @FormUrlEncoded
    Call<RestResponse> addItem(@Path("addMe") String path, @Field("KEY") String key);

    @POST("{addMe}")
    @FormUrlEncoded
    Call<Catagory> addCategory(@Path("addMe") String path, @Field("STATUSKEY") String statusKey);
}
