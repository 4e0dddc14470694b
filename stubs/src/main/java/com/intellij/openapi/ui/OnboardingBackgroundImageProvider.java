// Stand-in for the IDE platform's onboarding background images: the host's images are not here, so there is no image
// (null) and the dialog keeps its plain background; an image handed in is laid behind the dialog's content.
package com.intellij.openapi.ui;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

public class OnboardingBackgroundImageProvider {
  private static final OnboardingBackgroundImageProvider INSTANCE = new OnboardingBackgroundImageProvider();

  public static OnboardingBackgroundImageProvider getInstance() {
    return INSTANCE;
  }

  public Image getImage(boolean isDark) {
    return null;
  }

  public void setBackgroundImageToDialog(DialogWrapper dialog, Image image) {
    if (image == null) return;
    JLabel background = new JLabel(new ImageIcon(image));
    background.setBounds(0, 0, image.getWidth(null), image.getHeight(null));
    dialog.getRootPane().getLayeredPane().add(background, Integer.valueOf(JLayeredPane.FRAME_CONTENT_LAYER - 1));
  }
}
