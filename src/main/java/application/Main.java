/*
 * Starts the JavaFX application with the login view in a fixed-size, titled and iconed window; the
 * other controllers later swap scenes in this same stage.
 */
package application;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;

public class Main extends Application {

    public static Stage s;
    /**
     * Holds the login scene created at startup.
     */
    public static Scene scene;

    @Override
    public void start(Stage primaryStage)  throws IOException {
        
        Parent root = FXMLLoader.load(this.getClass().getResource("LoginView.fxml"));
        scene = new Scene(root,828,450);
        primaryStage.setScene(scene);
        primaryStage.setTitle("International Federation of Association Football");
        primaryStage.getIcons().add(new Image("/Pictures/FIFA.png"));
        primaryStage.setResizable(false);
        primaryStage.show();
        // Centred after show, once the window has its final size.
        primaryStage.centerOnScreen();
    }

    public static void main(String[] args) {
        launch(args);
    }

}
