/*
 * Circles the field center while shooting at one chosen enemy. Each loop pass aims and fires at
 * the shared target field, sweeps the radar and steers toward a point on a circle around the
 * center, while the event handlers keep that field current.
 */
package ixnotor;

import robocode.AdvancedRobot;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Quokka extends AdvancedRobot {

  ScannedRobotEvent target;

  public void run() {
    final double centerXY = 500;
    setAdjustGunForRobotTurn(true);

    while (true) {
      double head = getHeadingRadians();

      // target is null until a scan; the exception is ignored until then
      try {
        if (getGunTurnRemaining() == 0) {
          // Power shrinks with distance: energy 100 at distance 700 gives 3.5 × 0.5 = 1.75.
          setFire((0.035 * getEnergy())
            * (1 - target.getDistance() / 1400.0));
        }

        setTurnGunRightRadians(Utils.normalRelativeAngle(head + target.getBearingRadians() - getGunHeadingRadians()));
      } catch (Exception e) {
      }

      setTurnRadarRight(45);

      // angle from the field center, offset so the robot circles around it
      double angle = Math.atan2(getX() - centerXY, getY() - centerXY) + 0.3141;

      if (getDistanceRemaining() == 0) {
        setAhead((Math.random() - 0.5) * 5000);
      }

      if (getDistanceRemaining() < 0) {
        // A negative remaining distance means the robot is reversing, so steering uses the rear
        // heading and mirrors the offset.
        head += Math.PI;
        angle -= 0.6282;
      }

      // This blocking turn also executes the queued gun, radar, fire and move commands.
      turnRightRadians(Utils.normalRelativeAngle(-Utils.normalRelativeAngle(head) + Math.atan2(centerXY + Math.sin(angle) * centerXY - getX(),
        centerXY + Math.cos(angle) * centerXY - getY())));
    }
  }

  public void onScannedRobot(ScannedRobotEvent event) {
    // Switches to a closer robot, or refreshes the current one when it is scanned again.
    if (target == null
      || target.getDistance() > event.getDistance()
      || target.getName().equals(event.getName())) {
      target = event;
    }
  }

  public void onRobotDeath(RobotDeathEvent event) {
    if (target != null && target.getName().equals(event.getName())) {
      target = null;
    }
  }
}
