/*
 * Drives the form for adding a doctor: apply requires seven non-empty text fields and inserts one
 * doctor row with EditElement.cidstr as its first value. initialize hides the error label, back
 * loads ClubViewPDC.fxml into the same window at a fixed size, and exit ends the application.
 */
package application;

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
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class Doctoradd  implements Initializable {

    @FXML
    private Button exit;
    @FXML
    private Button back;
    @FXML
    private GridPane doctorGrid;
    @FXML
    private TextField dphonenumber;
    @FXML
    private TextField dsalary;
    @FXML
    private TextField dnationality;
    @FXML
    private TextField dsepcialisity;
    @FXML
    private TextField ddob;
    @FXML
    private Button apply;
    @FXML
    private TextField did;
    @FXML
    private TextField dname;
    @FXML
    private Label Error;
    @FXML
    void apply(ActionEvent event) {
        Error.setVisible(false);
        // Only emptiness is checked; dates, phone numbers and salary are passed on as plain text.
        if ((did.getText().isEmpty() || dname.getText().isEmpty() || ddob.getText().isEmpty() ||dphonenumber.getText().isEmpty() || dsalary.getText().isEmpty() || dnationality.getText().isEmpty() ||  dsepcialisity.getText().isEmpty())) {
            Error.setVisible(true);
        }
        else {
            try {
                // The arguments fill the eight placeholders in order: EditElement.cidstr, id,
                // name, date of birth, phone, nationality, salary, then specialty.
                DB.execute("INSERT INTO doctor values (?,?,?,?,?,?,?,?)", EditElement.cidstr, did.getText(), dname.getText(), ddob.getText(), dphonenumber.getText(), dnationality.getText(), dsalary.getText(), dsepcialisity.getText());
                apply.setText("Done!");
                // Disabled after success so a second click cannot insert the same doctor again.
                apply.setDisable(true);

            } catch (Exception e) {
                // Any failure of the insert shows the same Error label, and the button stays
                // enabled for another try.
                Error.setVisible(true);
            }
        }

    }
    @FXML
    void back(ActionEvent event) {
        try {
            Parent root;
            root = FXMLLoader.load((getClass().getResource("ClubViewPDC.fxml"))); //take back to the club view
            Scene scene = new Scene(root, 1255, 791);
            Stage st = (Stage) ((Node) event.getSource()).getScene().getWindow();
            st.setScene(scene);
            st.show();
        } catch(Exception e) {e.printStackTrace();}
    }
    @FXML
    void exit(ActionEvent event) {
        Platform.exit();
    }
    public void initialize(URL location, ResourceBundle resources) {
     // Error stays hidden until apply finds an empty field or the insert fails.
     Error.setVisible(false);

    }
}
