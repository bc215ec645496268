% interp1(x,y,xi): linear interpolation of the points (x,y) at xi (a number or a vector).
% x is sorted, ascending or descending; outside its range the end segments are extended.
function yi=interp1(x,y,xi)
  n=length(x);
  yi=xi;
  s=x(n)-x(1);
  for k=1:length(xi)
    t=xi(k);
    i=1;
    while i<n-1 & (t-x(i+1))*s>0
      i=i+1;
    end
    yi(k)=y(i)+(y(i+1)-y(i))*(t-x(i))/(x(i+1)-x(i));
  end
end
