package moncheck2;

/** 
 * CarloPacket ist das Paket, welches jedes Computer-Thread liefert.
 */
public class CarloPacket {
    /**
     * One thread's result together with its cycle count and id.
     */
    public Long cycles;
    public Integer id;
    public AbsResult result;
    
    CarloPacket(Long cycles, AbsResult result, Integer id) {
        this.cycles = cycles;
        this.result = result;
        this.id = id;
    }
}
