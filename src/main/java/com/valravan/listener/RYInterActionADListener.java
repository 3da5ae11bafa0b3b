/*
 * Delivers a loaded list of InterActAd views; failures arrive through the inherited adError.
 */
package com.valravan.listener;

import com.valravan.databean.cusview.InterActAd;

import java.util.List;

public interface RYInterActionADListener extends ADListener {
    void onSuccess(List<InterActAd> interActAdviews);
}
