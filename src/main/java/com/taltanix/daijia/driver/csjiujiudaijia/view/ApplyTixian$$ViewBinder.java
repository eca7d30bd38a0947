/*
 * Butter Knife binder for ApplyTixian: bind finds each of four views by id in the source, casts it
 * and stores it in the target's matching field, and unbind sets the same four fields back to null.
 */
package com.taltanix.daijia.driver.csjiujiudaijia.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltanix.daijia.driver.csjiujiudaijia.R;

public class ApplyTixian$$ViewBinder<T extends ApplyTixian> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so a renamed
    // id breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.pay_balance, "field 'payBalance'");
    target.payBalance = finder.castView(view, R.id.pay_balance, "field 'payBalance'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'editMoney'");
    target.editMoney = finder.castView(view, R.id.edit_money, "field 'editMoney'");
    view = finder.findRequiredView(source, R.id.btn_tixian, "field 'btnTixian'");
    target.btnTixian = finder.castView(view, R.id.btn_tixian, "field 'btnTixian'");
    view = finder.findRequiredView(source, R.id.edit_memo, "field 'editMemo'");
    target.editMemo = finder.castView(view, R.id.edit_memo, "field 'editMemo'");
  }

  @Override public void unbind(T target) {
    // Dropping these references lets the views be collected once the target is unbound.
    target.payBalance = null;
    target.editMoney = null;
    target.btnTixian = null;
    target.editMemo = null;
  }
}
