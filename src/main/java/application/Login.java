/*
 * Checks the typed username and password against two comma-separated lists read from a resource
 * bundle, where entry i of one list pairs with entry i of the other. A match loads the home view.
 * A known username with a wrong password shows the password error, and an unknown username shows
 * the username error.
 */
package application;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

public class Login implements Initializable{


	@FXML
    private Label ErrorUsername;

    @FXML
    private Label ErrorPassword;

	@FXML
	private PasswordField password;

	@FXML
	private TextField username;

	@FXML
	private Button signin, exit;

	// the accounts that may sign in, from the setting application/accounts.properties
	private static final ResourceBundle accounts = ResourceBundle.getBundle("application.accounts");
	private String UsernamesArray[] = accounts.getString("usernames").split(",");
	/**
	 * Must list passwords in the same order as the usernames, since signin reads the password at
	 * the username's index.
	 */
	private String PasswordsArray[] = accounts.getString("passwords").split(",");

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		ErrorUsername.setVisible(false);
		ErrorPassword.setVisible(false);

	}

	@FXML
	void exit(ActionEvent event) {

		Platform.exit();
	}

	@FXML
	void signin(ActionEvent event) throws IOException {

		int unmatched=0;
		for (int i = 0;i<UsernamesArray.length;i++){

			// Both the username and the password are compared ignoring case.
			if(username.getText().equalsIgnoreCase(UsernamesArray[i])) {
				if(password.getText().equalsIgnoreCase(PasswordsArray[i])) {
					Parent root = FXMLLoader.load(this.getClass().getResource("HomePageView.fxml"));
					Scene scene = new Scene(root,910,675);
					Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
						st.setScene(scene);
						st.show();
				}
				else{
					ErrorUsername.setVisible(false);
					ErrorPassword.setVisible(true);
				}
				// Stops at the first matching username, so later duplicates are never tried and
				// unmatched stays below the list length.
				break;}

			else	
				unmatched++;	

		}

		// True only when every username failed to match.
		if(unmatched == UsernamesArray.length) {
			ErrorUsername.setVisible(true);
			ErrorPassword.setVisible(false);

		}
	}

}
