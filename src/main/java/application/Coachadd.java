/*
 * Drives the form for adding a coach and, optionally, up to four clubs the coach worked at before.
 * initialize fills the static clubs list and the on-screen list with club names; select and addpre
 * show the previous-club fields and track how many are in use in counter. apply reads counter to
 * check those names and then writes one coach row plus one clubsbefore row for each name that
 * matches a club. counter is the state these three handlers share, so apply acts only on the
 * fields they have revealed.
 */
package application;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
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
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.stage.Stage;

public class Coachadd implements  Initializable {

    @FXML
    private Button exit;
    @FXML
    private Button back;
    @FXML
    private TextField cphonenumber;
    @FXML
    private TextField csalary;
    @FXML
    private TextField cnationality;
    @FXML
    private TextField cdob;
    @FXML
    private Button apply;
    @FXML
    private TextField cid;
    @FXML
    private TextField cname;
    @FXML
    private Label Error;

    @FXML
    private Label clubname3;

    @FXML
    private Label clubname4;
    @FXML
    private TextField clubname22;

    @FXML
    private TextField clubname33;

    @FXML
    private TextField clubname44;
    @FXML
    private TextField clubname11;
    @FXML
    private RadioButton cno;

    @FXML
    private ToggleGroup tg;
    @FXML
    private RadioButton cyes;
    @FXML
    private Label clubname1;

    @FXML
    private Label clubname2;

    @FXML
    private Button addpre;

    @FXML
    private ListView<String> clublist;

    /**
     * Holds the most recent query result; initialize and apply each overwrite it.
     */
    ResultSet rs;

    /**
     * Display copy of clubs, added to clublist once during initialize.
     */
    ObservableList<String> ClubsList = FXCollections.observableArrayList();
    /**
     * Static, so every instance shares it; initialize clears and refills it, and apply checks
     * entered club names against it.
     */
    public static ArrayList<String> clubs= new ArrayList<>();

    /**
     * Number of previous-club fields in use: 0 after "no", at least 1 after "yes", and raised by
     * one on each addpre press.
     */
    int counter =0;
    @FXML
    void apply(ActionEvent event) throws SQLException {
        Error.setVisible(false);
        int flag=0;
        // addpre never stops at 4, so six presses after "yes" leave counter at 7; capping it keeps
        // both loops inside the four-slot array.
        if(counter>4 ) counter=4;
        String clubsbefore[] = new String[4];
        clubsbefore[0]=clubname11.getText();
        clubsbefore[1]=clubname22.getText();
        clubsbefore[2]=clubname33.getText();
        clubsbefore[3]=clubname44.getText();
       // the same previous club must not be entered twice
       for(int i=0;i<counter;i++)
       {
           // Compares every ordered pair of used fields, so "A", "B", "A" with counter 3 sets flag
           // when i=0 and j=2.
           for(int j=0;j<counter;j++) {

               if (i!=j && clubsbefore[i].equals(clubsbefore[j]))
                   flag = 1;
           }
       }
        // Only the six coach fields are required and only for being non-empty; previous-club
        // fields are checked separately below.
        if ((cid.getText().isEmpty() || cname.getText().isEmpty() || cdob.getText().isEmpty() ||cphonenumber.getText().isEmpty() || csalary.getText().isEmpty() || cnationality.getText().isEmpty() ) ) {
            Error.setVisible(true);
        }
        else {
            try {
                // One name missing from the loaded clubs list sets flag and blocks the whole
                // insert, including an empty field within the first counter slots.
                for(int i=0;i<counter;i++) {
                    if(!clubs.contains(clubsbefore[i]))
                    {
                        flag=1;
                    }
                }
                if(flag==0){
                    // The coach row is written before its club links; the arguments fill the seven
                    // placeholders in order, with EditElement.cidstr first.
                    DB.execute("INSERT INTO coach values (?,?,?,?,?,?,?)", EditElement.cidstr, cid.getText(), cname.getText(), cdob.getText(), cphonenumber.getText(), cnationality.getText(), csalary.getText());
                    for(int i = 0 ;i<counter ;i++) {
                        // Looks each name up to get the club's id; a name with no row is skipped
                        // without a link.
                        rs = DB.select("SELECT c.fcid FROM club c WHERE c.fcname= ?", clubsbefore[i]);
                        if(rs.next()) {
                            DB.execute("INSERT INTO clubsbefore VALUES (?,?)", cid.getText(), rs.getInt(1));
                        }
                    }
                    // Disabling apply and addpre after success stops the same coach from being
                    // submitted again from this form.
                    apply.setText("Done!");
                    apply.setDisable(true);
                    addpre.setDisable(true);

                }else { Error.setVisible(true); }
            } catch (SQLException e) {
                Error.setVisible(true);
            } catch (Exception e) {
                Error.setVisible(true);
            }finally{
                // Runs once the required fields are filled, whether the insert succeeded, threw,
                // or was refused by flag.
                HomePage.con.close();
            }
        }

    }
    @FXML
    void back(ActionEvent event) {

        try {
            Parent root;

            root = FXMLLoader.load((getClass().getResource("ClubViewPDC.fxml"))); //take back to the club view
            Scene scene= new Scene(root,1255,791);
            Stage st = (Stage) ((Node)event.getSource()).getScene().getWindow();
            st.setScene(scene);
            st.show();
        } catch(Exception e) {e.printStackTrace();}


    }
    @FXML
    void exit(ActionEvent event) {
        Platform.exit();

    }
    /**
     * Runs once when the form loads; an error is printed and the connection closed, leaving the
     * list partly or wholly empty.
     */
    public void initialize(URL location, ResourceBundle resources) {
        try {
            Error.setVisible(false);
            rs = DB.select("select * from club");
            // clubs is static, so clearing it first stops names from an earlier form from being
            // repeated.
            clubs.clear();

            while (rs.next()) {
                // Column 2 of each club row is taken as the club name.
                clubs.add(rs.getString(2));
            }
            for (int i = 0; i < clubs.size(); i++) {
                ClubsList.add(clubs.get(i));

            }
            clublist.getItems().addAll(ClubsList);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                HomePage.con.close();
            } catch (SQLException ex) {

            }
        }

    }
    @FXML
    void addpre(ActionEvent event) {
        // Raised before the checks, so the second press of "add" with counter 1 reveals field 2;
        // presses beyond 4 reveal nothing more.
        counter++;

        if(counter==2) {
            clubname2.setVisible(true);
            clubname22.setVisible(true);
        }
        if(counter==3) {
            clubname3.setVisible(true);
            clubname33.setVisible(true);
        }
        if(counter==4) {
            clubname4.setVisible(true);
            clubname44.setVisible(true);
        }


    }

    @FXML
    void select(ActionEvent event) {
         if(cyes.isSelected())
         {
             // Sets counter only when it is 0, so choosing "yes" again keeps the fields already
             // added.
             if(counter==0) counter=1;
             clublist.setVisible(true);
             clubname1.setVisible(true);
             clubname11.setVisible(true);
             addpre.setVisible(true);
         }
         else if(cno.isSelected())
         {
             // Setting counter to 0 and emptying every field means apply neither checks nor
             // inserts clubs typed before "no" was chosen.
             counter=0;
             clublist.setVisible(false);
             clubname1.setVisible(false);
             clubname11.setVisible(false);
             clubname2.setVisible(false);
             clubname22.setVisible(false);
             clubname3.setVisible(false);
             clubname33.setVisible(false);
             clubname4.setVisible(false);
             clubname44.setVisible(false);
             addpre.setVisible(false);
             clubname11.setText("");
             clubname22.setText("");
             clubname33.setText("");
             clubname44.setText("");
         }
    }
}
