/*
 * Applies a picked history account and closes the popup, which in turn lets DismissListener
 * uncheck the toggle.
 */
package com.obrario.kw9665sdk.fgmt.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.obrario.kw9665sdk.bean.User;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryPopup owner;
    private final boolean usernameMode;
    private final String[] infoArray;
    private final RadioButton radioButton;
    private final EditText usernameView, passwordView;

    ItemClickListener(HistoryPopup owner, boolean usernameMode, String[] infoArray, RadioButton radioButton, EditText usernameView, EditText passwordView) {
        this.owner = owner;
        this.usernameMode = usernameMode;
        this.infoArray = infoArray;
        this.radioButton = radioButton;
        this.usernameView = usernameView;
        this.passwordView = passwordView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        User item = (User) adapterView.getItemAtPosition(position);
        // In this mode the account goes into infoArray slots 1 and 2, so the array needs at least
        // three elements, and the button shows the username.
        if (usernameMode) {
            infoArray[1] = item.getUsername();
            infoArray[2] = item.getPassword();
            radioButton.setText(infoArray[1]);
        } else {
            // Otherwise the two fields are filled, and the cursor is placed after the last
            // password character.
            usernameView.setText(item.getUsername());
            passwordView.requestFocus();
            passwordView.setText(item.getPassword());
            passwordView.setSelection(item.getPassword().length());
        }
        // This listener is attached only after the owner's popup is built, and it reads the field
        // at click time.
        owner.popupWindow.dismiss();
    }
}
