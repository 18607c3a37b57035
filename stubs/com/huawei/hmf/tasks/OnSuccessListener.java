// Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnSuccessListener (not served here): told the result of a Task that succeeded.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
