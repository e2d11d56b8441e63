/*
 * A menu controller: each handler loads a different FXML view and puts it into the window of the
 * clicked button, each view at its own fixed size. initialize does nothing. The class also holds
 * the static connection con, which GeneralStats closes when its queries finish.
 */
package application;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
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
import javafx.stage.Stage;

public class HomePage implements Initializable{

	/**
	 * Bound by fx:id to the menu buttons; their handlers share these names.
	 */
	@FXML
	Button view, search, register, stats, delete;
	@FXML
	private Button exit;
	@FXML
	private Button logout;

	/**
	 * Static, so every controller reaches the same connection; GeneralStats closes it after
	 * loading its statistics.
	 */
	public static Connection con;

	public void initialize(URL location, ResourceBundle resources) {
	}
	@FXML
	public void view(ActionEvent event) throws IOException {

		Parent root = FXMLLoader.load(this.getClass().getResource("ViewClubsView.fxml"));
		Scene scene = new Scene(root,900,644);
		// The stage comes from the event's source node, so the new scene replaces the menu in the
		// same window.
		Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
			st.setScene(scene);
			st.show();
	}
	@FXML
	public void search(ActionEvent event) throws IOException {

		Parent root = FXMLLoader.load(this.getClass().getResource("SearchView.fxml"));
		Scene scene = new Scene(root,900,600);
		Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
		st.setScene(scene);
		st.show();
	}
	@FXML
	public void register(ActionEvent event) throws IOException {

		Parent root = FXMLLoader.load(this.getClass().getResource("RegisterView.fxml"));
		Scene scene = new Scene(root,900,600);
		Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
		st.setScene(scene);
		st.show();	
	}
	@FXML
	public void stats(ActionEvent event) throws IOException {

		Parent root = FXMLLoader.load(this.getClass().getResource("GeneralStats.fxml"));
		Scene scene = new Scene(root,1280,800);
		Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
		st.setScene(scene);
		st.show();	
	}

	@FXML
	public void delete(ActionEvent event) throws IOException {

		Parent root = FXMLLoader.load(this.getClass().getResource("DeleteView.fxml"));
		Scene scene = new Scene(root,360,600);
		Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
		st.setScene(scene);
		st.show();	
	}
	@FXML
	public void exit(ActionEvent event) {
		Platform.exit();
	}
	/**
	 * Goes back to the login view at the same 828 by 450 size that Main uses at startup.
	 */
	@FXML
	public void logout(ActionEvent event) throws IOException {
		
		Parent root = FXMLLoader.load(this.getClass().getResource("LoginView.fxml"));
	    Scene scene = new Scene(root,828,450);
	    Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
	        st.setScene(scene);
	        st.show();
	}

}
