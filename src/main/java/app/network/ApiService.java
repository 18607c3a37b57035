package app.network;

import com.android.model.RestResponse;
import com.android.videostatus.model.Catagory;

import k.b_2;
import k.k0.c_2;
import k.k0.e_2;
import k.k0.n;
import k.k0.r;

public interface ApiService {
    /**
     * The whole relative path comes from the addMe argument.
     */
    @n("{addMe}")
    @e_2
    b_2<RestResponse> addItem(@r("addMe") String str, @c_2("KEY") String str2);

    @n("{addMe}")
    @e_2
    b_2<Catagory> addCategory(@r("addMe") String str, @c_2("STATUSKEY") String str2);
}
