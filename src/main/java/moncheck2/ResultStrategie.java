/*
 * Holds eight long counters for a strategy result: the run count total, the two counters respone
 * and resptwo, and five further counters reached through getters and setters. Unlike Result, the
 * representative number is respone rather than total, so for example 300 runs with respone 120
 * report 120.0. reset() clears all eight so the object can be reused as an empty sum.
 */
package moncheck2;

public class ResultStrategie extends AbsResult
{
    
	



private long total;//Anzahl der Durchläufe

//Auswertung
private long respone;//Gewonnene Schlachten in Resp.
private long resptwo;

private long losttwo_zero;
private long lostone_zero;
private long lostone_one;
private long lostzero_one;
private long lostzero_two;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getRespone() {
        return respone;
    }

    public void setRespone(long respone) {
        this.respone = respone;
    }

    public long getResptwo() {
   return resptwo;
    }

    public void setResptwo(long resptwo) {
        this.resptwo = resptwo;
    }

    public long getLosttwo_zero() {
        return losttwo_zero;
    }

    public void setLosttwo_zero(long losttwo_zero) {
        this.losttwo_zero = losttwo_zero;
    }

    public long getLostone_zero() {
        return lostone_zero;
    }

    public void setLostone_zero(long lostone_zero) {
        this.lostone_zero = lostone_zero;
    }

    public long getLostone_one() {
        return lostone_one;
    }

    public void setLostone_one(long lostone_one) {
        this.lostone_one = lostone_one;
    }

    public long getLostzero_one() {
        return lostzero_one;
    }

    public void setLostzero_one(long lostzero_one) {
        this.lostzero_one = lostzero_one;
    }

    public long getLostzero_two() {
        return lostzero_two;
    }

    public void setLostzero_two(long lostzero_two) {
        this.lostzero_two = lostzero_two;
    }

    
    
    @Override
public double getRepresentativeNumber()
{
    return this.respone;
}

/**
 * Clears all eight counters, including total, respone and resptwo.
 */
@Override
public void reset()
{
// setzt alle Daten auf 0 zurück
    total=0;
     respone=0;
      resptwo=0;
     losttwo_zero=0;
     lostone_zero=0;
     lostone_one=0;
     lostzero_one=0;
      lostzero_two=0;
}


}
