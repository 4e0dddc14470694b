// Stand-in for the IDE platform's onboarding background images: loads the light or dark image from the class path
// (META-INF/onboarding-light.png, META-INF/onboarding-dark.png) and sets it as the dialog's background.
package com.intellij.openapi.ui;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class OnboardingBackgroundImageProvider {
  private static final OnboardingBackgroundImageProvider INSTANCE = new OnboardingBackgroundImageProvider();

  public static OnboardingBackgroundImageProvider getInstance() {
    return INSTANCE;
  }

  public Image getImage(boolean isDark) {
    URL url = getClass().getClassLoader().getResource(isDark ? "META-INF/onboarding-dark.png" : "META-INF/onboarding-light.png");
    return url == null ? null : new ImageIcon(url).getImage();
  }

  public void setBackgroundImageToDialog(DialogWrapper dialog, Image image) {
    if (image == null) return;
    JLabel background = new JLabel(new ImageIcon(image));
    dialog.getRootPane().getLayeredPane().add(background, Integer.valueOf(javax.swing.JLayeredPane.FRAME_CONTENT_LAYER - 1));
    background.setBounds(0, 0, image.getWidth(null), image.getHeight(null));
  }
}
