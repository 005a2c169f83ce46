/*
 * Builds an on-screen number pad for a PIN field. The constructor finds the keys container in the
 * given root view. addInputKeys then inflates one button per entry of a string-array resource,
 * tags each button with its text and adds it to the container. Clicking a button with a numeric
 * tag appends that tag to the PIN field's text, and clicking any other tag removes the last
 * character. Digit keys pressed while a button has focus are also appended.
 */
package app.parentalcontrols.pin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.parental.CustomPinEditTextView;
import com.symerex.client.connect.core.util.DeviceType;

import app.dictionary.ClientDictionary;
import app.core.AppResources;
import app.util.DataUtils;

public class PinKeypad {

    private LinearLayout keysContainer;

    private View rootView;
    private Context context;
    private LayoutInflater inflater;
    private CustomPinEditTextView pinView;

    public PinKeypad(View rootView, CustomPinEditTextView pinView) {
        super();
        this.rootView = rootView;
        this.pinView = pinView;
        context = rootView.getContext();
        inflater = LayoutInflater.from(context);
        bindKeysContainer();
    }

    public static CustomPinEditTextView getPinView(PinKeypad keypad) {
        return keypad.pinView;
    }

    public static boolean isNumericKey(PinKeypad keypad, String str) {
        return keypad.isNumber(str);
    }

    private void bindKeysContainer() {
        keysContainer = rootView.findViewById(AppResources.ViewIds.pin_view_keys_container);
    }

    private boolean isNumber(String str) {
        // The pattern is an optional sign, optional digits and dot, then at least one digit. So
        // "7", "12", "1.5" and "-3" all pass, while a word tag fails.
        return str.matches("[-+]?\\d*\\.?\\d+");
    }

    private View.OnClickListener keyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (isNumber((String) view.getTag())) {
                getPinView(PinKeypad.this).setText(getPinView(PinKeypad.this).getText().toString() + view.getTag());
                return;
            }

            // Any non-numeric tag acts as delete. For example, "123" becomes "12", and empty text
            // is left unchanged.
            String text = getPinView(PinKeypad.this).getText().toString();
            int length = text.length();
            if (length > 0) {
                String newText = text.substring(0, length - 1);
                getPinView(PinKeypad.this).setText(newText);
            }
        }
    };

    public void addInputKeys() {
        // Retrieve the accessibility labels for the keys
        String accessibilityDeleteLabel = ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_delete);
        String deleteKeyLabel = ClientDictionary.getInstance().getString(AppResources.StringIds.delete_abbreviated);

		// Only Android TV adds a spoken button suffix to each key description.
		String accessibilityButtonSuffix = "";
		if (AppManager.getDeviceType() == DeviceType.ANDROID_TV) {
			accessibilityButtonSuffix = ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_button);
		}

        int keysResId = AppResources.ArrayIds.pin_view_input_keys_array;
        String[] keysList = context.getResources().getStringArray(keysResId);

        for (String key : keysList) {
            int keyResId = AppResources.LayoutIds.number_key_layout;
            // Inflated without a parent, and only the inner input layout is added to the container
            // below.
            View keyView = inflater.inflate(keyResId, null, false);
            int inputResId = AppResources.ViewIds.pin_view_input_layout;
            LinearLayout inputLayout = keyView.findViewById(inputResId);
            int btnResId = AppResources.ViewIds.pin_view_input_btn;
            Button button = keyView.findViewById(btnResId);
            button.setText(key);
            button.setTag(key);
            String keyLabel = key;
            // The key text is compared case-insensitively with the dictionary's short delete
            // label. A match is described by the longer accessibility label instead of its visible
            // text.
            if (deleteKeyLabel.equalsIgnoreCase(key)) {
                keyLabel = accessibilityDeleteLabel;
            }
            button.setContentDescription(DataUtils.listToSpacedString(keyLabel, ",", accessibilityButtonSuffix));
            button.setOnClickListener(keyClickListener);
            button.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-up is handled. Key-down events and non-digit keys return false, so
                    // default handling such as focus moves still applies.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                            // Key codes for 0 to 9 are consecutive, so KEYCODE_7 minus KEYCODE_0
                            // gives 7, which is appended as text.
                            getPinView(PinKeypad.this).setText(getPinView(PinKeypad.this).getText() + String.valueOf(
                                    keyCode - KeyEvent.KEYCODE_0));
                            return true;

                        } else if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
                            // The numeric keypad codes are also consecutive and are mapped the
                            // same way.
                            getPinView(PinKeypad.this).setText(getPinView(PinKeypad.this).getText() + String.valueOf(
                                    keyCode - KeyEvent.KEYCODE_NUMPAD_0));
                            return true;
                        }
                    }
                    return false;
                }
            });
            keysContainer.addView(inputLayout);
        }
        // Focus goes to the container once all keys are added.
        keysContainer.requestFocus();
    }

}
