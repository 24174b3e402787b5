/*
 * Shares one packet between threads: setPacket and readPacket synchronize on this object, and the
 * result-only constructor starts with 0 cycles and id 0.
 */
package moncheck2;

/**
 * 
 * CarloData ist das Paket der zu uebermittelnen Daten
 *
 */
public class CarloData {

    CarloPacket packet;
   
    CarloData(CarloPacket packet) {  
        this.packet = packet;
    }
   
    CarloData(AbsResult restype) {  
        this.packet = new CarloPacket(0L, restype, 0);
    }
    
    public synchronized void setPacket(CarloPacket packet) {
        this.packet = packet;
    }
   
    public synchronized CarloPacket readPacket() {
        return packet; 
    }
}
