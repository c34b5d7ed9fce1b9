/*
 * One listener class drives seven controls of the owner activity, chosen by buttonIndex:
 * hold-to-reveal password, camera, new key, folder, about, the password confirm button, and the
 * saved-key button. The new-key and saved-key buttons store 0 or 1 in the static CrypAAct and show
 * the login layout. After a successful password step, the confirm button reads that value to open
 * KeyList or SMkey. The confirm button stores a new encrypted password on first use and checks the
 * entered one against it afterwards. Every branch returns true.
 */
package ads.appopen;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valrolio.cryptopics.CryptoPics;
import com.valrolio.cryptopics.FCapt;
import com.valrolio.cryptopics.FromFold;
import com.valrolio.cryptopics.KeyList;
import com.valrolio.cryptopics.R;
import com.valrolio.cryptopics.SMkey;
import com.valrolio.cryptopics.CrypAbb;

import java.util.HashMap;

import crypto.KeyEncryptor;

public final class CryptoPicsTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intent intent;
        InputMethodManager variableImm;

        // Indices 0 to 5 map to the first six controls in the order above; any other index is the
        // saved-key button.
        switch(buttonIndex) {
            case 0:
                // Hold to reveal: DOWN shows the password as plain text, UP masks it again.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.showPassLayout.setBackgroundResource(R.drawable.pshw);
                    owner.passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    owner.showPassLayout.setBackgroundResource(R.drawable.phide);
                    owner.passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                return true;
            case 1:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.cameraLayout.setBackgroundResource(R.drawable.selimgcamk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    owner.cameraLayout.setBackgroundResource(R.drawable.selimgcam);
                    owner.startActivityForResult(new Intent(CryptoPics.mainContext, FCapt.class), 0);
                }

                return true;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.nKeyLayout.setBackgroundResource(R.drawable.selkeyk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    owner.nKeyLayout.setBackgroundResource(R.drawable.selkey);
                    owner.logLayout.setVisibility(View.VISIBLE);
                    // CrypAAct is static, so the last of the two key buttons pressed decides which
                    // screen case 5 opens after the password step.
                    CryptoPics.CrypAAct = 0;
                    owner.aboutLayout.setVisibility(View.INVISIBLE);
                }

                return true;
            case 3:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.folderLayout.setBackgroundResource(R.drawable.fromfoldk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    owner.folderLayout.setBackgroundResource(R.drawable.fromfold);
                    owner.startActivityForResult(new Intent(CryptoPics.mainContext, FromFold.class), 0);
                }

                return true;
            case 4:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.aboutLayout.setBackgroundResource(R.drawable.abbk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    owner.aboutLayout.setBackgroundResource(R.drawable.abb);
                    owner.startActivityForResult(new Intent(CryptoPics.mainContext, CrypAbb.class), 0);
                }

                return true;
            case 5:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // logSet true means no password has been stored yet, so the button shows the
                    // first-use drawable instead of the check drawable.
                    if (owner.logSet) {
                        owner.savePassLayout.setBackgroundResource(R.drawable.expk);
                    } else {
                        owner.savePassLayout.setBackgroundResource(R.drawable.okk);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    String codKey;
                    String passDecMsg1;
                    if (owner.logSet) {
                        // first login: store the encrypted password
                        owner.savePassLayout.setBackgroundResource(R.drawable.exp);
                        // logSet is cleared both in memory and in the "logset" preference
                        // (committed at once), so later presses take the check branch.
                        owner.logSet = false;
                        owner.prefsEditor = owner.logPrefs.edit();
                        owner.prefsEditor.putBoolean("logset", false);
                        owner.prefsEditor.commit();
                        owner.passStore.e();
                        owner.cipher = new KeyEncryptor(3);
                        // The password is encrypted with its own MD5 as the key: passHash =
                        // md5(entered), codKey = encrypt(passHash, entered). The check branch
                        // reverses this with the MD5 of the new entry and compares the result to
                        // that entry, so it matches when the same password is typed.
                        owner.passHash = CryptoPics.md5(owner.enteredPass = owner.passEdit.getText().toString());
                        codKey = owner.cipher.encrypt(owner.passHash, owner.enteredPass);
                        ContentValues pass = new ContentValues();
                        // Stored as one row of TabPass, with Pkey "Pass" and the encrypted text in
                        // the Pass column.
                        pass.put("Pkey", "Pass");
                        pass.put("Pass", codKey);
                        ((SQLiteDatabase)owner.passStore.a).insert("TabPass", null, pass);
                        // There is no default case: any other CrypAAct value opens nothing, but
                        // the field is still cleared and the login layout hidden.
                        switch(CryptoPics.CrypAAct) {
                            case 0:
                                intent = new Intent(CryptoPics.mainContext, KeyList.class);

                                owner.startActivityForResult(intent, 0);
                                break;
                            case 1:
                                intent = new Intent(CryptoPics.mainContext, SMkey.class);
                                // On this first-use path SMkey receives "..." extras; the check
                                // path below starts SMkey with none.
                                intent.putExtra("exkname", "...");
                                intent.putExtra("Name", "...");
                                intent.putExtra("key", "...");
                                owner.startActivityForResult(intent, 0);
                        }

                        owner.passEdit.setText("");
                        owner.logLayout.setVisibility(View.INVISIBLE);
                        // The keyboard is hidden using the window token of the touched view.
                        variableImm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);

                            if (v != null) {
                                variableImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            }
                    } else {
                        // later logins: compare with the stored password
                        owner.savePassLayout.setBackgroundResource(R.drawable.ok);
                        owner.passHash = CryptoPics.md5(owner.enteredPass = owner.passEdit.getText().toString());
                        owner.passStore.e();
                        HashMap passMap = owner.passStore.b();

                        try {
                            // If the map holds no "Pass" entry, toString throws and the catch
                            // below shows a toast instead of opening a screen.
                            codKey = passMap.get("Pass").toString();
                            passDecMsg1 = (owner.cipher = new KeyEncryptor(3)).decrypt(owner.passHash, codKey);
                            if (owner.enteredPass.equals(passDecMsg1)) {

                                switch(CryptoPics.CrypAAct) {
                                    case 0:
                                        intent = new Intent(CryptoPics.mainContext, KeyList.class);
                                        owner.startActivityForResult(intent, 0);
                                        break;
                                    case 1:
                                        intent = new Intent(CryptoPics.mainContext, SMkey.class);
                                        owner.startActivityForResult(intent, 0);
                                }

                                owner.passEdit.setText("");
                                owner.logLayout.setVisibility(View.INVISIBLE);
                                variableImm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (v != null) {
                                    variableImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                }
                            } else {
                                // On a wrong password the field is cleared and the login layout
                                // stays visible for another try.
                                Toast.makeText(CryptoPics.mainContext, CryptoPics.wrongPassMsg, Toast.LENGTH_SHORT).show();
                                owner.passEdit.setText("");
                            }
                        } catch (Exception e) {
                            // Any exception from the lookup or the decryption is shown as a toast,
                            // and the field is left as typed.
                            Toast.makeText(CryptoPics.mainContext, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                return true;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    owner.mKeyLayout.setBackgroundResource(R.drawable.selmkeyk);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    owner.mKeyLayout.setBackgroundResource(R.drawable.selmkey);
                    // Selecting 1 makes a successful password step open SMkey rather than KeyList.
                    CryptoPics.CrypAAct = 1;
                    owner.logLayout.setVisibility(View.VISIBLE);
                    owner.aboutLayout.setVisibility(View.INVISIBLE);
                }

                return true;
        }
    }

    public final int buttonIndex;
    public final CryptoPics owner;

    public CryptoPicsTouchListener(CryptoPics owner, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }
}
