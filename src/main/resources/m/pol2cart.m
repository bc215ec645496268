% [x,y]=pol2cart(t,r): Cartesian coordinates of the point at angle t (radians) and radius r;
% [x,y,z]=pol2cart(t,r,z) passes z on (cylindrical coordinates). Element by element.
function [x,y,zz]=pol2cart(t,r,z)
  x=r.*cos(t);
  y=r.*sin(t);
  if nargin==3
    zz=z;
  end
end
