/*
 * Runs one three-round battle between two Quokka robots on a 1000x1000 field before any test,
 * tallying robot 0's movement, radar and firing in static counters that the tests then hold to
 * thresholds; the target test instead feeds scan and death events straight to a new robot.
 */
package ixnotor;

import static java.lang.Math.*;
import static org.junit.Assert.*;

import org.junit.*;
import robocode.*;
import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;

public class QuokkaTest {

  static int turns, around, radarTurns, aimed;

  @BeforeClass
  public static void battle() {
    RobocodeEngine engine = new RobocodeEngine(new BattleAdaptor() {
      double radar;

      public void onTurnEnded(TurnEndedEvent e) {
        ITurnSnapshot t = e.getTurnSnapshot();
        IRobotSnapshot me = t.getRobots()[0], it = t.getRobots()[1];
        double x = me.getX() - 500, y = me.getY() - 500, dx = it.getX() - me.getX(), dy = it.getY() - me.getY();
        if (me.getState() == RobotState.ACTIVE) {
          turns++;
          around += hypot(x, y) > 300 && sin(me.getBodyHeading() - atan2(x, y)) > 0 ? 1 : 0;
          // Compares the previous radar-to-gun offset with the new one while storing it, so this
          // counts active turns where the radar moved relative to the gun.
          radarTurns += radar != (radar = me.getRadarHeading() - me.getGunHeading()) ? 1 : 0;
        }
        for (IBulletSnapshot b : t.getBullets()) {
          double p = b.getPower();
          if (b.getOwnerIndex() == 0 && b.getFrame() == 1 && b.getState().isActive()) {
            // Scores a first-frame bullet +1 only if it points within about 11 degrees of the
            // opponent and its power is within 10% of 0.035 times pre-shot energy times (1 -
            // distance/1400), e.g. 100 energy at 700 pixels gives 1.75.
            aimed += cos(b.getHeading() - atan2(dx, dy)) > 0.98
              && abs(p / 0.035 / (me.getEnergy() + p) / (1 - hypot(dx, dy) / 1400) - 1) < 0.1 ? 1 : -1;
          }
        }
      }
    });
    // The true flag makes this wait until the battle ends, so the counters are complete before the
    // tests read them.
    engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(1000, 1000),
      engine.getLocalRepository("ixnotor.Quokka*,ixnotor.Quokka*")), true);
  }

  @Test
  public void movement() {
    assertTrue(around > turns * 0.9);
  }

  @Test
  public void radarAndTarget() {
    assertTrue(radarTurns > turns / 2);
    Quokka quokka = new Quokka();
    quokka.onScannedRobot(new ScannedRobotEvent("a", 0, 0, 300, 0, 0));
    quokka.onScannedRobot(new ScannedRobotEvent("b", 0, 0, 200, 0, 0));
    // A rescan of "a" at 250 is still farther than "b" at 200, so the target stays "b".
    quokka.onScannedRobot(new ScannedRobotEvent("a", 0, 0, 250, 0, 0));
    assertEquals("b", quokka.target.getName());
    quokka.onRobotDeath(new RobotDeathEvent("b"));
    assertNull(quokka.target);
  }

  @Test
  public void gun() {
    assertTrue(aimed > 0);
  }
}
