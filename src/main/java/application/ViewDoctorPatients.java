/*
 * Manages which players of one club are current patients of one doctor. The club id comes from
 * EditElement.cidstr and the doctor id from ClubViewPDC.didstr; both are static strings set by
 * earlier screens and placed directly into the SQL text. Patients are the treat rows for this
 * doctor whose injureduntilnow flag is true, shown as "name - injury". All club players are shown
 * by name. add inserts a treat row for the selected player, and remove clears the flag on the
 * selected patient's row. After either one, the labels and the patient list are reloaded. Each
 * handler that queries closes HomePage.con in its finally block.
 */
package application;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class ViewDoctorPatients implements Initializable
{   @FXML private Label doctorlabel;
    @FXML private Label clublabel;

    @FXML private Label AddedSuccess;
    @FXML private Label RemovedSuccess;
    @FXML private Label AlreadyAdded;
    @FXML private Label NoElementSelected;
    @FXML private Label InjuryTypeEmpty;

    @FXML private Button back;
    @FXML private Button exit;

    @FXML private ListView<String> patients;
    @FXML private ListView<String> allplayers;

    @FXML private Button remove;
    @FXML private Button add;

    @FXML private TextField injurytype;

    ObservableList<String> PatientsList = FXCollections.observableArrayList();
    /**
     * Static, so every instance shares it; initialize clears it before filling it.
     */
    public static ArrayList<String> PatientsArray = new ArrayList<String>();

    ObservableList<String> AllPlayersList = FXCollections.observableArrayList();
    public static ArrayList<String> AllPlayersArray = new ArrayList<String>();

    /**
     * Hold the most recent click. add and remove read the selection again themselves, so these
     * only record it.
     */
    String PlayerString;
    String PatientString;

    /**
     * Filled by the id lookups in add and remove. They are fields, so if a lookup returns no row,
     * the id from the previous call is used.
     */
    int PlayerID;
    int PatientID;

    ResultSet rs;

    // Doubles backslashes and single quotes so text can sit inside a quoted SQL literal
    private static String quote(String text)
    {
        // Makes O'Neil into O''Neil and a\b into a\\b; null is returned unchanged.
        return text == null ? null : text.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    public void initialize(URL url, ResourceBundle resources)
    {
        PatientsList.clear();
        PatientsArray.clear();
        AllPlayersList.clear();
        AllPlayersArray.clear();

        try
        {
            // Sets the label once for each matching row. With no matching club, the label keeps
            // its FXML text.
            rs = DB.select("select c.fcname from club c where c.fcid= " + EditElement.cidstr);
            while (rs.next())
                clublabel.setText(rs.getString(1) + "'s Players");

            rs = DB.select("select d.dname from doctor d where d.did= " + ClubViewPDC.didstr);
            while (rs.next())
                doctorlabel.setText(rs.getString(1) + "'s Patients");
            // Picks this doctor's treat rows that are still flagged injured, each paired with its
            // player's name; the doctor table only matches the id.
            rs = DB.select("SELECT p.pname,t.pinjury FROM player p,treat t,doctor d " +
                    "WHERE p.pid=t.pid AND t.injureduntilnow=true AND d.did=t.did AND d.did= " + ClubViewPDC.didstr);

            PatientsArray.clear();
            while (rs.next())
            {
                // This "name - injury" format is what remove later splits on " - ".
                PatientsArray.add(rs.getString(1) + " - " + rs.getString(2));
            }
            // Lists every player of the club, whether or not they are being treated.
            rs = DB.select("SELECT p.pname FROM player p where p.fcid= " + EditElement.cidstr);

            AllPlayersArray.clear();
            while (rs.next())
            {
                AllPlayersArray.add(rs.getString(1));
            }
            for (int i = 0; i < PatientsArray.size(); i++)
            {
                PatientsList.add(PatientsArray.get(i));
            }
            // The ListViews are cleared before refilling, so a repeated load replaces rows instead
            // of appending.
            patients.getItems().clear();
            patients.getItems().addAll(PatientsList);
            for (int i = 0; i < AllPlayersArray.size(); i++)
            {
                AllPlayersList.add(AllPlayersArray.get(i));
            }
            allplayers.getItems().clear();
            allplayers.getItems().addAll(AllPlayersList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try
            {
                // Closes the shared connection whether loading succeeded or failed; an error while
                // closing is ignored.
                HomePage.con.close();
            } catch (SQLException e) {}
        }

    }

    @FXML void back(ActionEvent event)
    {
        try {
            Parent root = FXMLLoader.load(getClass().getResource("ClubViewPDC.fxml"));
            Scene scene = new Scene(root, 1255, 791);
            Stage st = (Stage) ((Node)event.getSource()).getScene().getWindow();
            st.setScene(scene);
            st.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @FXML public void exit(ActionEvent event)
    {
        Platform.exit();
    }
    @FXML void playerSelected(MouseEvent event)
    {
        PlayerString = allplayers.getSelectionModel().getSelectedItem();
    }
    @FXML void patientSelected(MouseEvent event)
    {
        PatientString = patients.getSelectionModel().getSelectedItem();
    }

    @FXML void add(ActionEvent event) throws SQLException
    {
        AddedSuccess.setVisible(false);
        RemovedSuccess.setVisible(false);
        AlreadyAdded.setVisible(false);
        NoElementSelected.setVisible(false);
        InjuryTypeEmpty.setVisible(false);
        // Validation runs in a fixed order: the injury text is checked first, and then whether a
        // player is selected. Only one message shows at a time.
        if (injurytype.getText().isEmpty())
        {
            InjuryTypeEmpty.setVisible(true);
            return;
        }
        if (allplayers.getSelectionModel().getSelectedItem() == null)
        {
            NoElementSelected.setVisible(true);
            return;
        }
                try
                {
                    PlayerString = allplayers.getSelectionModel().getSelectedItem();
                    // Finds the player's id by name within this club. If two players share a name,
                    // the last row returned wins.
                    rs = DB.select("select p.pid from player p where p.pname = '" + quote(PlayerString) + "' AND p.fcid= " + EditElement.cidstr);
                    while (rs.next())
                        PlayerID = rs.getInt(1);
                    // Inserts this doctor, the player and the escaped injury text, followed by 1,
                    // in the column order of treat.
                    DB.execute("INSERT INTO treat VALUES ("+ ClubViewPDC.didstr +"," + PlayerID + ",'" + quote(injurytype.getText()) + "',1)");
                    AddedSuccess.setVisible(true);

                } catch (SQLIntegrityConstraintViolationException e) {
                    AlreadyAdded.setVisible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    HomePage.con.close();
                }
            // All four lists are cleared, but only the patient list is refilled below. The
            // allplayers ListView keeps its items because its own item list is not touched.
            PatientsList.clear();
            PatientsArray.clear();
            AllPlayersList.clear();
            AllPlayersArray.clear();
            try
            {
                rs = DB.select("select c.fcname from club c where c.fcid= " + EditElement.cidstr);
                while (rs.next())
                    clublabel.setText(rs.getString(1) + "'s Players");

                rs = DB.select("select d.dname from doctor d where d.did= " + ClubViewPDC.didstr);
                while (rs.next())
                    doctorlabel.setText(rs.getString(1) + "'s Patients");
                rs = DB.select("SELECT p.pname,t.pinjury FROM player p,treat t,doctor d " +
                        "WHERE p.pid=t.pid AND t.injureduntilnow=true AND d.did=t.did AND d.did= " + ClubViewPDC.didstr);

                PatientsArray.clear();
                while (rs.next())
                {
                    PatientsArray.add(rs.getString(1) + " - " + rs.getString(2));
                }
                for (int i = 0; i < PatientsArray.size(); i++)
                {
                    PatientsList.add(PatientsArray.get(i));
                }
                patients.getItems().clear();
                patients.getItems().addAll(PatientsList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                HomePage.con.close();
            }

    }
    @FXML void remove(ActionEvent event) throws SQLException
    {
        AddedSuccess.setVisible(false);
        RemovedSuccess.setVisible(false);
        AlreadyAdded.setVisible(false);
        NoElementSelected.setVisible(false);
        InjuryTypeEmpty.setVisible(false);
        if (patients.getSelectionModel().getSelectedItem() == null)
        {
            NoElementSelected.setVisible(true);
            return;
        }
            try {
                PatientString = patients.getSelectionModel().getSelectedItem();
                // Undoes the "name - injury" format. "Ann - knee" gives ["Ann", "knee"]; a name or
                // injury containing " - " shifts the parts, and text with no " - " leaves index 1
                // missing, which throws into the catch.
                String[] nameAndInjury = PatientString.split(" - ");
                // Limits the name lookup to players this doctor has treat rows for. With several
                // matches, the last row wins.
                rs = DB.select("select p.pid from player p, treat t where p.pid=t.pid AND t.did= " + ClubViewPDC.didstr + " AND p.pname = '" + quote(nameAndInjury[0]) + "'");
                while (rs.next())
                    PatientID = rs.getInt(1);
                // Only the row matching doctor, player and injury text loses its flag, so the same
                // player's other open injuries stay listed.
                DB.execute("UPDATE treat t SET t.injureduntilnow=false WHERE t.did= "+ ClubViewPDC.didstr +" AND t.pid= " + PatientID + " AND t.pinjury='" + quote(nameAndInjury[1]) + "'");
                RemovedSuccess.setVisible(true);
                PatientsList.clear();
                PatientsArray.clear();

                // Reloads the labels and patients the same way initialize does; the player list is
                // left as it was.
                rs = DB.select("select c.fcname from club c where c.fcid= " + EditElement.cidstr);
                while (rs.next())
                    clublabel.setText(rs.getString(1) + "'s Players");

                rs = DB.select("select d.dname from doctor d where d.did= " + ClubViewPDC.didstr);
                while (rs.next())
                    doctorlabel.setText(rs.getString(1) + "'s Patients");
                rs = DB.select("SELECT p.pname,t.pinjury FROM player p,treat t,doctor d " +
                        "WHERE p.pid=t.pid AND t.injureduntilnow=true AND d.did=t.did AND d.did= " + ClubViewPDC.didstr);

                PatientsArray.clear();
                while (rs.next())
                {
                    PatientsArray.add(rs.getString(1) + " - " + rs.getString(2));
                }
                for (int i = 0; i < PatientsArray.size(); i++)
                {
                    PatientsList.add(PatientsArray.get(i));
                }
                patients.getItems().clear();
                patients.getItems().addAll(PatientsList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                HomePage.con.close();
            }
    }
}
