package jaltalor.JMark;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NavigationHandlers {

	  float weightX, weightY;
	  int gapX, gapY;

}
