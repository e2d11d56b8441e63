/*
 * Adds a player to the club whose id is held in EditElement.cidstr. apply first requires every
 * text field to be filled. It turns the numeric fields into plain number literals and escapes the
 * text fields, then inserts the player row. Next it makes sure the club has a captain: if the club
 * has none, the new player becomes captain, and if it has one, the captain is replaced only when
 * yes is selected. Any failure shows the Error label instead, and back returns to the club view.
 */
package application;

import java.math.BigDecimal;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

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
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class Playeradd implements Initializable {
	@FXML
	private Button exit;
	@FXML
	private Button back;
	@FXML
	private GridPane playerGrid;
	@FXML
	private TextField pphonenumber;
	@FXML
	private TextField psalary;
	@FXML
	private TextField pshirtnumber;
	@FXML
	private TextField pnationality;
	@FXML
	private TextField pdob;
	@FXML
	private Label Error;
	@FXML
	private Button apply;
	@FXML
	private RadioButton cno;
	@FXML
	private ToggleGroup ctg;
	@FXML
	private RadioButton cyes;
	@FXML
	private RadioButton ptypec;
	@FXML
	private ToggleGroup elementsToSearch1;
	@FXML
	private RadioButton ptypel;
	@FXML
	private RadioButton ppositionst;
	@FXML
	private ToggleGroup elementsToSearch;
	@FXML
	private RadioButton ppositioncm;
	@FXML
	private RadioButton ppositioncb;
	@FXML
	private RadioButton ppositiongk;
	@FXML
	private RadioButton ppositionrw;
	@FXML
	private RadioButton ppositionlw;
	@FXML
	private RadioButton ppositionrb;
	@FXML
	private RadioButton ppositionlb;
	@FXML
	private TextField pid;
	@FXML
	private TextField pname;
	Pattern notnumber = Pattern.compile("[^0-9]");
	ResultSet rs;

	@FXML
	void apply(ActionEvent event) throws ClassNotFoundException, SQLException {

		Error.setVisible(false);
		// Either toggle may be null when nothing is chosen; getText on it then throws inside the
		// try below and the error label is shown.
		RadioButton position = (RadioButton) elementsToSearch.getSelectedToggle();
		RadioButton type = (RadioButton) elementsToSearch1.getSelectedToggle();

		// Any empty field shows Error and writes nothing.
		if(pid.getText().isEmpty() || pname.getText().isEmpty() || pdob.getText().isEmpty() || pphonenumber.getText().isEmpty() || psalary.getText().isEmpty() || pshirtnumber.getText().isEmpty() || pnationality.getText().isEmpty()) {
			Error.setVisible(true);

		}else {
			
			try {

				// A non-numeric entry such as 12a throws NumberFormatException here, before any
				// insert, and is caught below.
				String pidValue = sqlNumber(pid.getText());
				String phoneValue = sqlNumber(pphonenumber.getText());
				String salaryValue = sqlNumber(psalary.getText());
				String shirtValue = sqlNumber(pshirtnumber.getText());

				// Values go in this column order: club id, player id, name, birth date, phone,
				// nationality, salary, shirt number, position label, type label; the two radio
				// labels are inserted as written.
				DB.execute("INSERT INTO player values ("+EditElement.cidstr+","+pidValue+",'"+sqlText(pname.getText())+"','"+sqlText(pdob.getText())+"',"+phoneValue+",'"+sqlText(pnationality.getText())+"',"+salaryValue+","+shirtValue+",'"+position.getText()+"','"+type.getText()+"')");
				
					// Whether the club already has a captain decides between inserting one and,
					// only with yes selected, updating it.
					rs = DB.select("SELECT * FROM captain t WHERE t.fcid = " + EditElement.cidstr);
						if(!rs.next())
							DB.execute("INSERT INTO captain values ("+pidValue+","+EditElement.cidstr+")");
						else {
							if(cyes.isSelected())
								DB.execute("UPDATE captain t SET t.pid = "+pidValue + " WHERE t.fcid = " + EditElement.cidstr);
						}
						
				apply.setText("Done!");
				// Disabling the button after success keeps the same form from inserting the player
				// twice.
				apply.setDisable(true);
			} catch (SQLException e) {
				Error.setVisible(true);
			}  catch (Exception e) {
				Error.setVisible(true);
			}
		}

	}

	// Escapes a value for use inside a single-quoted SQL literal
	private static String sqlText(String value) {
		// Doubles backslashes and turns each quote into two, so O'Neil becomes O''Neil.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	// Formats a value as an SQL numeric literal
	private static String sqlNumber(String value) {
		// Surrounding spaces are trimmed and the number is rewritten in plain form: 007 becomes 7
		// and 1e3 becomes 1000, so a leading zero in a phone number is dropped.
		return new BigDecimal(value.trim()).toPlainString();
	}

	@FXML
	void back(ActionEvent event) {
		try {


			Parent root = FXMLLoader.load(this.getClass().getResource("ClubViewPDC.fxml"));
			Scene scene = new Scene(root,1255,791);
			Stage st = (Stage)((Node)event.getSource()).getScene().getWindow();
			st.setScene(scene);
			st.show();
		} catch(Exception e) {e.printStackTrace();}
	}

	@FXML
	void exit(ActionEvent event) {
		Platform.exit();
	}

	@Override
	public void initialize(URL location, ResourceBundle resources) {
		// The error label starts hidden and apply shows it again only on failure.
		Error.setVisible(false);
	}

}
